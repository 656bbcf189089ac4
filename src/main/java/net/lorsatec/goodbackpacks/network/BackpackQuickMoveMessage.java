/*
 * Handles a request to take a backpack out of an open menu slot and equip it. It tries slot 0 of
 * the BACKPACK_SLOT capability first and the chest equipment slot second, each only if
 * BackpackConfigLoader enables it. The handler resolves the source Slot and rejects anything that
 * is not a BaseBackpackItem. On each success it clears the source slot and plays the tier sound
 * through BackpackSlotClickMessage.playEquipSound. Only the capability path sends
 * BackpackSlotSyncMessage updates.
 */
package net.lorsatec.goodbackpacks.network;

import java.util.function.Supplier;

import net.lorsatec.goodbackpacks.GoodBackpacksMod;
import net.lorsatec.goodbackpacks.capability.BackpackCapabilities;
import net.lorsatec.goodbackpacks.config.BackpackConfigLoader;
import net.lorsatec.goodbackpacks.item.BaseBackpackItem;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.PacketDistributor;

// Message: Client -> Server (quick-move item from inventory to backpack slot or chestplate)
@Mod.EventBusSubscriber(bus = Mod.EventBusSubscriber.Bus.MOD)
public class BackpackQuickMoveMessage {
    private final int slotIndex;
    private final boolean useInventoryIndex; // true if slotIndex is an index in the player's inventory

    public BackpackQuickMoveMessage(int slotIndex, boolean useInventoryIndex) {
        this.slotIndex = slotIndex;
        this.useInventoryIndex = useInventoryIndex;
    }

    // Constructor for a menu slot index
    public BackpackQuickMoveMessage(int slotIndex) {
        this(slotIndex, false);
    }

    /**
     * Reads the int and then the boolean, matching the order encode writes them.
     */
    public BackpackQuickMoveMessage(FriendlyByteBuf buffer) {
        this.slotIndex = buffer.readInt();
        this.useInventoryIndex = buffer.readBoolean();
    }

    public static void encode(BackpackQuickMoveMessage message, FriendlyByteBuf buffer) {
        buffer.writeInt(message.slotIndex);
        buffer.writeBoolean(message.useInventoryIndex);
    }

    public static BackpackQuickMoveMessage decode(FriendlyByteBuf buffer) {
        return new BackpackQuickMoveMessage(buffer);
    }

    public static void handle(BackpackQuickMoveMessage message, Supplier<NetworkEvent.Context> contextSupplier) {
        NetworkEvent.Context context = contextSupplier.get();
        context.enqueueWork(() -> {
            ServerPlayer player = context.getSender();
            if (player == null) return;

            // Find the slot by inventory index if needed
            Slot tempSlot = null;
            // Inventory mode scans the menu for the slot backed by the player's m_150109_
            // container with that container-local index; no match leaves tempSlot null.
            if (message.useInventoryIndex) {
                for (Slot s : player.f_36096_.f_38839_) {
                    if (s.f_40218_ == player.m_150109_() && s.getSlotIndex() == message.slotIndex) {
                        tempSlot = s;
                        break;
                    }
                }
            } else if (message.slotIndex >= 0 && message.slotIndex < player.f_36096_.f_38839_.size()) {
                tempSlot = player.f_36096_.f_38839_.get(message.slotIndex);
            }
            // A single-assignment copy is needed because the lambda passed to ifPresent below can
            // only capture an effectively final local, and tempSlot is reassigned.
            Slot slot = tempSlot;
            if (slot == null || !slot.m_8010_(player)) return;

            ItemStack stackToMove = slot.m_7993_();
            if (stackToMove.m_41619_()) return;
            // The pattern binding backpackItem feeds both playEquipSound calls.
            if (!(stackToMove.m_41720_() instanceof BaseBackpackItem backpackItem)) return;

            // Try to put in backpack slot
            if (BackpackConfigLoader.getConfig().isOwnSlot()) {
                player.getCapability(BackpackCapabilities.BACKPACK_SLOT).ifPresent(backpackSlot -> {
                    // Slot 0 is filled only when it passes m_41619_; this path does not swap out
                    // an occupied slot.
                    if (backpackSlot.getStackInSlot(0).m_41619_()) {
                        // The copy is taken before m_5852_ replaces the source, and stackToMove,
                        // still the original reference, is what m_142406_ receives.
                        backpackSlot.setStackInSlot(0, stackToMove.m_41777_());
                        slot.m_5852_(ItemStack.f_41583_);
                        slot.m_142406_(player, stackToMove);
                        slot.m_6654_();
                        player.m_150109_().m_6596_();
                        player.f_36096_.m_38946_();
                        // Sync to client
                        GoodBackpacksMod.PACKET_HANDLER.send(PacketDistributor.PLAYER.with(() -> player), new BackpackSlotSyncMessage(player.m_19879_(), backpackSlot.getStackInSlot(0)));
                        GoodBackpacksMod.PACKET_HANDLER.send(PacketDistributor.TRACKING_ENTITY.with(() -> player), new BackpackSlotSyncMessage(player.m_19879_(), backpackSlot.getStackInSlot(0)));
                        BackpackSlotClickMessage.playEquipSound(player, backpackItem);
                    }
                });
                // ifPresent runs its body before this line, so this test tells whether the
                // capability took the backpack. If the capability is absent or slot 0 was
                // occupied, the source still holds the backpack and control falls through to the
                // chest attempt.
                if (slot.m_7993_().m_41619_()) return;
            }

            // Try to equip as chestplate if slot is empty
            if (BackpackConfigLoader.getConfig().isChestplate() ) {
                ItemStack chestItem = player.m_6844_(EquipmentSlot.CHEST);
                // Example: with both options on, slot 0 occupied and the chest passing m_41619_,
                // the backpack lands here; with the chest also filled, nothing moves.
                if (chestItem.m_41619_()) {
                    player.m_8061_(EquipmentSlot.CHEST, stackToMove.m_41777_());
                    slot.m_5852_(ItemStack.f_41583_);
                    slot.m_142406_(player, stackToMove);
                    slot.m_6654_();
                    player.m_150109_().m_6596_();
                    player.f_36096_.m_38946_();
                    BackpackSlotClickMessage.playEquipSound(player, backpackItem);
                }
            }
            // If neither, do nothing
        });
        context.setPacketHandled(true);
    }

    @SubscribeEvent
    public static void registerMessage(FMLCommonSetupEvent event) {
        GoodBackpacksMod.addNetworkMessage(BackpackQuickMoveMessage.class, BackpackQuickMoveMessage::encode,
                BackpackQuickMoveMessage::decode, BackpackQuickMoveMessage::handle);
    }
}
