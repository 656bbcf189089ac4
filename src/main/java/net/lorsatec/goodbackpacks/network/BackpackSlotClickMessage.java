/*
 * Applies a click on the backpack slot, slot 0 of the BACKPACK_SLOT capability, on the server.
 * button selects the action: 0 places, picks up or swaps; 1 places one or picks up; 2 clears in
 * creative; 3 moves to the hotbar; 4 copies to the cursor in creative; 5 throws the stack. Each
 * branch only computes the slot's new content and newCursorStack. A shared tail then sets the menu
 * cursor, sends BackpackSlotSyncMessage to the owner and trackers, and sends
 * BackpackCursorSyncMessage to the owner. The placing branches accept only BaseBackpackItem
 * stacks.
 */
package net.lorsatec.goodbackpacks.network;

import java.util.function.Supplier;

import net.lorsatec.goodbackpacks.GoodBackpacksMod;
import net.lorsatec.goodbackpacks.capability.BackpackCapabilities;
import net.lorsatec.goodbackpacks.config.BackpackTier;
import net.lorsatec.goodbackpacks.item.BaseBackpackItem;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.PacketDistributor;

// Message: Client -> Server (click in backpack slot)
@Mod.EventBusSubscriber(bus = Mod.EventBusSubscriber.Bus.MOD)
public class BackpackSlotClickMessage {
    /**
     * A value outside 0..5 matches no branch, so only the shared tail runs and re-sends the
     * current state.
     */
    private final int button;
    /**
     * Consulted only in creative and only when it fails m_41619_; survival always uses the server
     * menu's m_142621_ stack.
     */
    private final ItemStack carriedItem;

    public BackpackSlotClickMessage(int button, ItemStack carriedItem) {
        this.button = button;
        this.carriedItem = carriedItem;
    }

    public BackpackSlotClickMessage(int button) {
        this(button, ItemStack.f_41583_);
    }

    /**
     * Reads the int and then the stack, matching the order encode writes them.
     */
    public BackpackSlotClickMessage(FriendlyByteBuf buffer) {
        this.button = buffer.readInt();
        this.carriedItem = buffer.m_130267_();
    }

    public static void encode(BackpackSlotClickMessage message, FriendlyByteBuf buffer) {
        buffer.writeInt(message.button);
        buffer.m_130055_(message.carriedItem);
    }

    public static BackpackSlotClickMessage decode(FriendlyByteBuf buffer) {
        return new BackpackSlotClickMessage(buffer);
    }

    public static void handle(BackpackSlotClickMessage message, Supplier<NetworkEvent.Context> contextSupplier) {
        NetworkEvent.Context context = contextSupplier.get();
        context.enqueueWork(() -> {
            ServerPlayer player = context.getSender();
            if (player == null) return;
            // Evaluated once; every later creative check uses this value.
            boolean isCreative = player.m_7500_();
            player.getCapability(BackpackCapabilities.BACKPACK_SLOT).ifPresent(backpackSlot -> {
                // Example: in creative with carriedItem holding a backpack, that client-sent stack
                // is used; with carriedItem passing m_41619_, or in survival, the server's
                // m_142621_ stack is used.
                ItemStack cursorItem = (isCreative && !message.carriedItem.m_41619_()) ? message.carriedItem : player.f_36096_.m_142621_();
                ItemStack slotItem = backpackSlot.getStackInSlot(0);
                
                // Logged at info on every click, before any change.
                GoodBackpacksMod.LOGGER.info("BackpackSlotClick: button={}, isCreative={}, cursorItem={}, slotItem={}", 
                    message.button, isCreative, 
                    cursorItem.m_41619_() ? "empty" : cursorItem.m_41720_().toString(),
                    slotItem.m_41619_() ? "empty" : slotItem.m_41720_().toString());
                
                // Track what the cursor should be after the operation
                ItemStack newCursorStack = isCreative ? cursorItem : player.f_36096_.m_142621_();

                // Left click (0): place/swap/pick up
                if (message.button == 0) {
                    if (cursorItem.m_41619_() && !slotItem.m_41619_()) {
                        // Pick up
                        newCursorStack = backpackSlot.extractItem(0, 64, false);
                    } else if (!cursorItem.m_41619_() && slotItem.m_41619_()) {
                        // Place only if it's a backpack
                        if (cursorItem.m_41720_() instanceof BaseBackpackItem) {
                            ItemStack toInsert = cursorItem.m_41777_();
                            // A one-item copy is offered, so at most one unit leaves the cursor
                            // even if it holds more.
                            toInsert.m_41764_(1);
                            // Simulated first with true, so nothing is committed unless the single
                            // item fits; a remainder that fails m_41619_ skips the placement.
                            ItemStack testInsert = backpackSlot.insertItem(0, toInsert, true);
                            if (testInsert.m_41619_()) {
                                backpackSlot.insertItem(0, toInsert, false);
                                cursorItem.m_41774_(1);
                                // After m_41774_(1) on cursorItem, a stack that now passes
                                // m_41619_ is replaced with ItemStack.f_41583_.
                                newCursorStack = cursorItem.m_41619_() ? ItemStack.f_41583_ : cursorItem;
                                playEquipSound(player, (BaseBackpackItem)toInsert.m_41720_());
                            }
                        }
                    } else if (!cursorItem.m_41619_() && !slotItem.m_41619_()) {
                        // Swap only if cursor is a backpack
                        if (cursorItem.m_41720_() instanceof BaseBackpackItem) {
                            ItemStack toInsert = cursorItem.m_41777_();
                            toInsert.m_41764_(1);
                            // Slot 0 is extracted before the test insert, so the simulated insert
                            // is asked about the freed slot.
                            ItemStack extracted = backpackSlot.extractItem(0, 64, false);
                            if (!extracted.m_41619_()) {
                                ItemStack testInsert = backpackSlot.insertItem(0, toInsert, true);
                                if (testInsert.m_41619_()) {
                                    backpackSlot.insertItem(0, toInsert, false);
                                    newCursorStack = extracted;
                                    // The sound uses the cursor's item, which is now in slot 0.
                                    playEquipSound(player, (BaseBackpackItem)cursorItem.m_41720_());
                                } else {
                                    // When the insert is refused, the extracted stack goes back
                                    // into slot 0, undoing the extraction.
                                    backpackSlot.insertItem(0, extracted, false);
                                }
                            }
                        }
                    }
                }
                // Right click (1): place one or pick up all
                else if (message.button == 1) {
                    // Mirrors the pick-up and place paths of button 0; only the swap case is
                    // absent.
                    if (cursorItem.m_41619_() && !slotItem.m_41619_()) {
                        // Pick up all
                        newCursorStack = backpackSlot.extractItem(0, 64, false);
                    } else if (!cursorItem.m_41619_() && slotItem.m_41619_()) {
                        // Place only one, and only if it's a backpack
                        if (cursorItem.m_41720_() instanceof BaseBackpackItem) {
                            ItemStack toInsert = cursorItem.m_41777_();
                            toInsert.m_41764_(1);
                            ItemStack testInsert = backpackSlot.insertItem(0, toInsert, true);
                            if (testInsert.m_41619_()) {
                                backpackSlot.insertItem(0, toInsert, false);
                                cursorItem.m_41774_(1);
                                newCursorStack = cursorItem.m_41619_() ? ItemStack.f_41583_ : cursorItem;
                                playEquipSound(player, (BaseBackpackItem)toInsert.m_41720_());
                            }
                        }
                    }
                    // Right-click does not swap into an occupied slot
                }
                // Shift click (2)
                else if (message.button == 2) {
                    // Only in creative mode: clear the slot
                    if (isCreative) {
                        // This branch sends its own slot and cursor syncs, and the shared tail
                        // below sends both again.
                        backpackSlot.setStackInSlot(0, ItemStack.f_41583_);
                        // This is the same expression as cursorItem, and isCreative is already
                        // true here.
                        ItemStack currentCursor = (isCreative && !message.carriedItem.m_41619_()) ? message.carriedItem : player.f_36096_.m_142621_();
                        newCursorStack = currentCursor;
                        // Sync slot clear to client
                        GoodBackpacksMod.PACKET_HANDLER.send(PacketDistributor.PLAYER.with(() -> player), new BackpackSlotSyncMessage(player.m_19879_(), ItemStack.f_41583_));
                        GoodBackpacksMod.PACKET_HANDLER.send(PacketDistributor.TRACKING_ENTITY.with(() -> player), new BackpackSlotSyncMessage(player.m_19879_(), ItemStack.f_41583_));
                        // Sync cursor to client
                        GoodBackpacksMod.PACKET_HANDLER.send(PacketDistributor.PLAYER.with(() -> player), new BackpackCursorSyncMessage(currentCursor));
                    } // In survival, shift-click does nothing
                }
                // Number (hotbar) (3): swap backpack with hotbar slot
                else if (message.button == 3) {
                    if (!slotItem.m_41619_()) {
                        // Find a target hotbar slot (if any has a backpack or is empty)
                        int target = -1;
                        // The first pass takes the lowest of positions 0..8 passing m_41619_; only
                        // if none does, the second pass takes the lowest holding a
                        // BaseBackpackItem. Example: position 3 holds a backpack and position 5
                        // passes m_41619_, so target is 5 and the backpack moves without a swap.
                        for (int i = 0; i < 9; i++) {
                            ItemStack h = player.m_150109_().m_8020_(i);
                            if (h.m_41619_()) { target = i; break; }
                        }
                        if (target == -1) {
                            for (int i = 0; i < 9; i++) {
                                ItemStack h = player.m_150109_().m_8020_(i);
                                if (!h.m_41619_() && h.m_41720_() instanceof BaseBackpackItem) { target = i; break; }
                            }
                        }
                        // With no qualifying position, slot 0 stays as it was.
                        if (target != -1) {
                            ItemStack hotbarStack = player.m_150109_().m_8020_(target);
                            if (hotbarStack.m_41619_()) {
                                // Move backpack into empty hotbar slot
                                player.m_150109_().m_6836_(target, slotItem.m_41777_());
                                player.m_150109_().m_6596_();
                                player.f_36096_.m_38946_();
                                backpackSlot.setStackInSlot(0, ItemStack.f_41583_);
                                // No sound for inventory-only move
                            } else {
                                // Swap slot backpack with hotbar backpack
                                ItemStack temp = hotbarStack.m_41777_();
                                player.m_150109_().m_6836_(target, slotItem.m_41777_());
                                player.m_150109_().m_6596_();
                                player.f_36096_.m_38946_();
                                backpackSlot.setStackInSlot(0, temp);
                                // The cast holds because the second pass only picks
                                // BaseBackpackItem stacks; the cursor is not changed by this
                                // branch.
                                playEquipSound(player, (BaseBackpackItem)temp.m_41720_());
                            }
                        }
                    }
                }
                // Middle click (4): clone (creative only)
                else if (message.button == 4) {
                    if (isCreative && !slotItem.m_41619_()) {
                        // In creative the tail still sets the server cursor to ItemStack.f_41583_;
                        // only the cursor sync sends this copy to the client.
                        newCursorStack = slotItem.m_41777_(); // Keep the original, give a copy to cursor
                    }
                }
                // Throw (5): Q/Ctrl+Q
                else if (message.button == 5) {
                    if (!slotItem.m_41619_()) {
                        // Throw the whole stack
                        ItemStack extracted = backpackSlot.extractItem(0, 64, false);
                        if (!extracted.m_41619_()) {
                            player.m_6674_(InteractionHand.MAIN_HAND);
                            player.m_36176_(extracted, false);
                        }
                    }
                }
                // Set the cursor to the computed stack
                if (!isCreative) {
                    player.f_36096_.m_142503_(newCursorStack);
                } else {
                    // In creative, always set cursor to empty
                    player.f_36096_.m_142503_(ItemStack.f_41583_);
                }
                ItemStack finalSlotItem = backpackSlot.getStackInSlot(0);
                GoodBackpacksMod.LOGGER.info("After operation: slotItem={}, cursorItem={}", 
                    finalSlotItem.m_41619_() ? "empty" : finalSlotItem.m_41720_().toString(),
                    newCursorStack.m_41619_() ? "empty" : newCursorStack.m_41720_().toString());
                // A copy of slot 0 goes to the owner and trackers; the cursor sync after it goes
                // to the owner only.
                ItemStack stackToSync = backpackSlot.getStackInSlot(0).m_41777_();
                GoodBackpacksMod.PACKET_HANDLER.send(PacketDistributor.PLAYER.with(() -> player), new BackpackSlotSyncMessage(player.m_19879_(), stackToSync));
                GoodBackpacksMod.PACKET_HANDLER.send(PacketDistributor.TRACKING_ENTITY.with(() -> player), new BackpackSlotSyncMessage(player.m_19879_(), stackToSync));
                GoodBackpacksMod.PACKET_HANDLER.send(PacketDistributor.PLAYER.with(() -> player), new BackpackCursorSyncMessage(newCursorStack));
            });
        });
        context.setPacketHandled(true);
    }
    /**
     * Shared with the hotbar and quick-move handlers. It plays the tier's getOpenSound through
     * m_6263_ at the player's position raised by 0.5, in SoundSource.PLAYERS, with 1.0F and 1.0F
     * as the last two arguments.
     */
    public static void playEquipSound(ServerPlayer player, BaseBackpackItem backpackItem) {
        BackpackTier tier = backpackItem.getTier();
        SoundEvent soundEvent = tier.getOpenSound();
        player.m_9236_().m_6263_(null, player.m_20185_(), player.m_20186_() + 0.5D, player.m_20189_(), soundEvent, SoundSource.PLAYERS, 1.0F, 1.0F);
    }

    /**
     * Runs on common setup through the mod event bus, the same way the other messages in this
     * package register.
     */
    @SubscribeEvent
    public static void registerMessage(FMLCommonSetupEvent event) {
        GoodBackpacksMod.addNetworkMessage(BackpackSlotClickMessage.class, BackpackSlotClickMessage::encode,
                BackpackSlotClickMessage::decode, BackpackSlotClickMessage::handle);
    }
}
