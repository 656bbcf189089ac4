/*
 * Gives each owner one BackpackSlotCapability instance and exposes it only for the BACKPACK_SLOT
 * handle. NBT saving and loading are passed straight to that same instance. Calling invalidate
 * marks the shared optional invalid, so holders of it stop resolving the slot.
 */
package net.lorsatec.goodbackpacks.capability;

import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.ICapabilitySerializable;
import net.minecraftforge.common.util.LazyOptional;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class BackpackSlotProvider implements ICapabilitySerializable<CompoundTag> {

    private final BackpackSlotCapability backpackSlot = new BackpackSlotCapability();
    private final LazyOptional<BackpackSlotCapability> optional = LazyOptional.of(() -> backpackSlot);

    @NotNull
    @Override
    public <T> LazyOptional<T> getCapability(@NotNull Capability<T> cap, @Nullable Direction side) {
        // Compares by identity against the shared handle and ignores side; any other capability
        // gets an empty optional.
        if (cap == BackpackCapabilities.BACKPACK_SLOT) {
            return optional.cast();
        }
        return LazyOptional.empty();
    }

    @Override
    public CompoundTag serializeNBT() {
        return backpackSlot.serializeNBT();
    }

    @Override
    public void deserializeNBT(CompoundTag nbt) {
        backpackSlot.deserializeNBT(nbt);
    }

    public void invalidate() {
        optional.invalidate();
    }
}
