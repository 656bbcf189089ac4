/*
 * Gives players, armor stands and piglins an extra backpack slot capability, and carries a
 * player's slot contents over to the new player object when it is cloned. Both handlers read the
 * config on every call and do nothing while the own-slot option is off. The copy works by writing
 * the old slot to NBT and reading that NBT into the new slot, between a revive and an invalidate
 * of the original player's capabilities.
 */
package net.lorsatec.goodbackpacks.event;

import net.lorsatec.goodbackpacks.capability.BackpackCapabilities;
import net.lorsatec.goodbackpacks.capability.BackpackSlotCapability;
import net.lorsatec.goodbackpacks.capability.BackpackSlotProvider;
import net.lorsatec.goodbackpacks.config.BackpackConfigLoader;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.decoration.ArmorStand;
import net.minecraft.world.entity.monster.piglin.Piglin;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.GameRules;
import net.minecraftforge.common.util.LazyOptional;
import net.minecraftforge.event.AttachCapabilitiesEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "good_backpacks", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class BackpackCapabilityHandler {

    /**
     * Key under which the slot provider is attached to each entity; one entity cannot take two
     * capabilities under the same key.
     */
    public static final ResourceLocation BACKPACK_SLOT = new ResourceLocation("good_backpacks", "backpack_slot");

    @SubscribeEvent
    public static void onAttachCapabilities(AttachCapabilitiesEvent<Entity> event) {
        // With own slot off, no entity gets the provider, so later getCapability lookups for the
        // slot come back empty.
        if (!BackpackConfigLoader.getConfig().isOwnSlot()) {
            return;
        }

        // Only these three entity types get a slot; every other entity is left unchanged.
        if (event.getObject() instanceof Player ||
            event.getObject() instanceof ArmorStand ||
            event.getObject() instanceof Piglin) {
            // A fresh provider per entity, so each entity holds its own slot contents.
            BackpackSlotProvider provider = new BackpackSlotProvider();
            event.addCapability(BACKPACK_SLOT, provider);
        }
    }

    @SubscribeEvent
    public static void onPlayerClone(PlayerEvent.Clone event) {
        if (!BackpackConfigLoader.getConfig().isOwnSlot()) {
            return;
        }

        Player original = event.getOriginal();
        Player clone = event.getEntity();
        
        // For clones caused by death, when the check on GameRules.f_46133_ is false the copy is
        // skipped. The clone's slot stays as its own provider made it, and the original's
        // capabilities are neither revived nor invalidated.
        if (event.isWasDeath() && !event.getEntity().m_9236_().m_46469_().m_46207_(GameRules.f_46133_)) {
            return;
        }

        // Revived so that getCapability on the original can still return its slot for the copy
        // below.
        original.reviveCaps();

        LazyOptional<BackpackSlotCapability> oldCap = original.getCapability(BackpackCapabilities.BACKPACK_SLOT);
        LazyOptional<BackpackSlotCapability> newCap = clone.getCapability(BackpackCapabilities.BACKPACK_SLOT);
        
        if (oldCap.isPresent() && newCap.isPresent()) {
            BackpackSlotCapability oldSlot = oldCap.orElse(null);
            BackpackSlotCapability newSlot = newCap.orElse(null);
            
            if (oldSlot != null && newSlot != null) {
                // Manually copy the slot data from one capability to another
                CompoundTag nbt = oldSlot.serializeNBT();
                // The new slot's whole state is replaced by the old slot's NBT.
                newSlot.deserializeNBT(nbt);
            }
        }

        // Pairs with reviveCaps above, leaving the original's capabilities invalidated once the
        // copy is done.
        original.invalidateCaps();
    }
}
