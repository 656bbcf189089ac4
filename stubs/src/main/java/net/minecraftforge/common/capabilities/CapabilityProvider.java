// Stand-in host (Minecraft 1.20.1 + Forge 47), not the game: only what the mod calls, plain bodies.
package net.minecraftforge.common.capabilities;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.Tag;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.common.util.INBTSerializable;
import net.minecraftforge.common.util.LazyOptional;

/** Base of entities and item stacks: the capabilities attached to one object. */
public abstract class CapabilityProvider implements ICapabilityProvider {
    private final Map<ResourceLocation, ICapabilityProvider> providers = new LinkedHashMap<>();
    private boolean valid = true;

    /**
     * Providers come only from direct calls here, whereas Forge gathers them by firing an
     * AttachCapabilitiesEvent, so other mods can attach theirs.
     */
    protected void addCapabilityProvider(ResourceLocation key, ICapabilityProvider provider) {
        providers.put(key, provider);
    }

    @Override
    public <T> LazyOptional<T> getCapability(Capability<T> cap, Direction side) {
        if (!valid) return LazyOptional.empty();
        for (ICapabilityProvider provider : providers.values()) {
            LazyOptional<T> found = provider.getCapability(cap, side);
            if (found.isPresent()) return found;
        }
        return LazyOptional.empty();
    }

    public void invalidateCaps() { valid = false; }

    public void reviveCaps() { valid = true; }

    @SuppressWarnings("unchecked")
    protected CompoundTag serializeCaps() {
        CompoundTag tag = new CompoundTag();
        providers.forEach((key, provider) -> {
            if (provider instanceof INBTSerializable<?> s) tag.m_128365_(key.toString(), ((INBTSerializable<Tag>) s).serializeNBT());
        });
        return tag;
    }

    @SuppressWarnings("unchecked")
    protected void deserializeCaps(CompoundTag tag) {
        providers.forEach((key, provider) -> {
            if (provider instanceof INBTSerializable<?> s && tag.m_128441_(key.toString())) {
                ((INBTSerializable<Tag>) s).deserializeNBT(tag.m_128423_(key.toString()));
            }
        });
    }
}
