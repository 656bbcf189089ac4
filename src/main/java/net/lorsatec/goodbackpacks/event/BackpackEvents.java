/*
 * Makes right-clicking any backpack item open that backpack's menu instead of using the item
 * normally. On the server side it plays the tier's open sound and then opens a BaseBackpackMenu
 * through NetworkHooks. The block position of the player and a hand byte go into two buffers with
 * the same layout: one built for the server-side menu and one sent to the client. The event is
 * cancelled with SUCCESS on both sides, so the backpack has no other use action.
 */
package net.lorsatec.goodbackpacks.event;

import io.netty.buffer.Unpooled;

import net.lorsatec.goodbackpacks.config.BackpackTier;
import net.lorsatec.goodbackpacks.item.BaseBackpackItem;
import net.lorsatec.goodbackpacks.world.inventory.BaseBackpackMenu;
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

@Mod.EventBusSubscriber
public class BackpackEvents {

    @SubscribeEvent
    public static void onRightClickItem(PlayerInteractEvent.RightClickItem event) {
        ItemStack stack = event.getItemStack();
        
        // Stacks whose item is not a BaseBackpackItem pass through untouched and the event is not
        // cancelled.
        if (stack.m_41720_() instanceof BaseBackpackItem backpackItem) {
            Player player = event.getEntity();
            
            // Only handle on server side
            if (!event.getLevel().f_46443_ && player instanceof ServerPlayer serverPlayer) {
                // Hand becomes a byte: main hand gives 0 and off hand gives 1, written right after
                // the position in both buffers.
                int handSlot = event.getHand() == InteractionHand.MAIN_HAND ? 0 : 1;
                
                // Play opening sound
                playBackpackOpenSound(serverPlayer, backpackItem);
                
                NetworkHooks.openScreen(serverPlayer, new MenuProvider() {
                    @Override
                    public Component m_5446_() {
                        // The title is a translatable component built from the string the stack
                        // returns, so it follows the held item.
                        return Component.m_237115_(stack.m_41778_());
                    }

                    @Override
                    public AbstractContainerMenu m_7208_(int id, Inventory inventory, Player player) {
                        // The server-side menu reads a locally built buffer with the same field
                        // order as the client data below, position then hand byte, so both sides
                        // construct BaseBackpackMenu from identical input.
                        FriendlyByteBuf packetBuffer = new FriendlyByteBuf(Unpooled.buffer());
                        packetBuffer.m_130064_(player.m_20183_());
                        packetBuffer.writeByte(handSlot);
                        return new BaseBackpackMenu(id, inventory, packetBuffer);
                    }
                }, buf -> {
                    // Must keep the same write order as the server-side buffer, or the client menu
                    // would read the fields wrongly.
                    buf.m_130064_(player.m_20183_());
                    buf.writeByte(handSlot);
                });
            }
            
            // Always cancel the event to prevent other item use behavior
            event.setCanceled(true);
            // The cancelled interaction reports SUCCESS instead of falling through to other
            // handling.
            event.setCancellationResult(InteractionResult.SUCCESS);
        }
    }

    private static void playBackpackOpenSound(ServerPlayer player, BaseBackpackItem backpackItem) {
        // The sound comes from the tier, so each backpack tier can open with its own sound.
        BackpackTier tier = backpackItem.getTier();
        SoundEvent soundEvent = tier.getOpenSound();
        
        // Played at the player's coordinates, with the second coordinate raised by 0.5, at volume
        // and pitch 1.0 in the PLAYERS category.
        player.m_9236_().m_6263_(null, player.m_20185_(), player.m_20186_() + 0.5, player.m_20189_(), 
                soundEvent, SoundSource.PLAYERS, 1.0F, 1.0F);
    }
}
