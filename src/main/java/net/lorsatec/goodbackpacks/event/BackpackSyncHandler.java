/*
 * Sends the stack in a player's backpack slot (slot 0) to clients as a BackpackSlotSyncMessage
 * tagged with that player's entity id. A player is sent its own slot on login, respawn and
 * dimension change. A player who starts tracking another player is sent the other player's slot.
 */
package net.lorsatec.goodbackpacks.event;

import net.lorsatec.goodbackpacks.GoodBackpacksMod;
import net.lorsatec.goodbackpacks.capability.BackpackCapabilities;
import net.lorsatec.goodbackpacks.network.BackpackSlotSyncMessage;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.network.PacketDistributor;

@Mod.EventBusSubscriber(modid = "good_backpacks")
public class BackpackSyncHandler {

    @SubscribeEvent
    public static void onPlayerLoggedIn(PlayerEvent.PlayerLoggedInEvent event) {
        // The same player is both source and receiver, so its own client learns its slot; the cast
        // requires the event entity to be a ServerPlayer.
        syncBackpack((ServerPlayer) event.getEntity(), (ServerPlayer) event.getEntity());
    }

    @SubscribeEvent
    public static void onPlayerRespawn(PlayerEvent.PlayerRespawnEvent event) {
        syncBackpack((ServerPlayer) event.getEntity(), (ServerPlayer) event.getEntity());
    }

    @SubscribeEvent
    public static void onPlayerChangedDimension(PlayerEvent.PlayerChangedDimensionEvent event) {
        syncBackpack((ServerPlayer) event.getEntity(), (ServerPlayer) event.getEntity());
    }

    @SubscribeEvent
    public static void onStartTracking(PlayerEvent.StartTracking event) {
        // Only tracked players are synced; armor stands and piglins that carry the slot send
        // nothing here.
        if (event.getTarget() instanceof Player targetPlayer && event.getEntity() instanceof ServerPlayer trackerPlayer) {
            syncBackpack((ServerPlayer) targetPlayer, trackerPlayer);
        }
    }

    /**
     * When the target has no slot capability, for example with own slot off, ifPresent skips it
     * and no message is sent.
     */
    private static void syncBackpack(ServerPlayer target, ServerPlayer receiver) {
        target.getCapability(BackpackCapabilities.BACKPACK_SLOT).ifPresent(backpackSlot -> {
            // Addressed only to the receiver; the entity id tells that client which player the
            // stack belongs to.
            GoodBackpacksMod.PACKET_HANDLER.send(PacketDistributor.PLAYER.with(() -> receiver),
                    new BackpackSlotSyncMessage(target.m_19879_(), backpackSlot.getStackInSlot(0)));
        });
    }
}
