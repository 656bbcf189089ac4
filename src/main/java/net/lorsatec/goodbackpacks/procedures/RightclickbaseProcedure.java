/*
 * Opens a backpack's menu when a player right-clicks with a backpack item in either hand. The
 * handler cancels the normal item use. On the server it plays the tier's open sound and opens the
 * menu, sending the player's block position and then a hand byte, which the menu reads back in
 * that order to find the stack it is bound to.
 */
package net.lorsatec.goodbackpacks.procedures;

import io.netty.buffer.Unpooled;

import net.lorsatec.goodbackpacks.config.BackpackTier;
import net.lorsatec.goodbackpacks.item.BaseBackpackItem;
import net.lorsatec.goodbackpacks.world.inventory.BaseBackpackMenu;
import net.minecraft.core.BlockPos;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.network.NetworkHooks;

/**
 * Gère l'ouverture d'un sac à dos via un RightClickItem (main principale ou secondaire).
 */
@Mod.EventBusSubscriber
public class RightclickbaseProcedure {

    @SubscribeEvent
    public static void onRightClickItem(PlayerInteractEvent.RightClickItem event) {
        // Clicks already canceled by another handler open nothing.
        if (event.isCancelable() && event.isCanceled()) {
            return;
        }

        ItemStack stack = event.getItemStack();
        if (!(stack.m_41720_() instanceof BaseBackpackItem backpackItem)) {
            return;
        }

        Player player = event.getEntity();
        // The codes match the menu's: 0 is the main hand and 1 the offhand, so an offhand click
        // writes 1 and binds the menu to the offhand stack.
        int handSlot = (event.getHand() == InteractionHand.MAIN_HAND) ? 0 : 1;

        // Canceling with SUCCESS keeps the item's own use from also running.
        event.setCanceled(true);
        event.setCancellationResult(InteractionResult.SUCCESS);

        // Only the server opens the menu, and the client's menu is built from the data written
        // below.
        if (!event.getLevel().f_46443_ && player instanceof ServerPlayer serverPlayer) {
            // Jouer le son spécifique au tier du backpack
            playBackpackOpenSound(serverPlayer, backpackItem);

            BlockPos pos = player.m_20183_();

            NetworkHooks.openScreen(
                    serverPlayer,
                    new MenuProvider() {

                        @Override
                        public Component m_5446_() {
                            return Component.m_237115_(stack.m_41778_());
                        }

                        @Override
                        public AbstractContainerMenu m_7208_(int id, Inventory inventory, Player player) {
                            // The server menu goes through the same buffer constructor as the
                            // client's, so both sides lay out the same slots; the fields must be
                            // written in the same order as in the lambda below.
                            FriendlyByteBuf packetBuffer = new FriendlyByteBuf(Unpooled.buffer());
                            packetBuffer.m_130064_(pos);
                            packetBuffer.writeByte(handSlot);
                            return new BaseBackpackMenu(id, inventory, packetBuffer);
                        }
                    },
                    buf -> {
                        // The position goes first because the menu reads and discards it before
                        // reading the hand byte.
                        buf.m_130064_(pos);
                        buf.writeByte(handSlot);
                    }
            );
        }
    }

    /**
     * Joue le son d'ouverture correspondant au tier du backpack ouvert.
     * Utilise le son défini via BackpackTier.getOpenSound()
     *
     * @param player        Le joueur
     * @param backpackItem  Le backpack ouvert
     */
    private static void playBackpackOpenSound(ServerPlayer player, BaseBackpackItem backpackItem) {
        BackpackTier tier = backpackItem.getTier();
        SoundEvent soundEvent = tier.getOpenSound();

        // The sound plays half a block above the player's feet, at full volume and normal pitch.
        player.m_9236_().m_6263_(
            null,
            player.m_20185_(), player.m_20186_() + 0.5, player.m_20189_(),
            soundEvent,
            SoundSource.PLAYERS,
            1.0f, 1.0f
        );
    }
}
