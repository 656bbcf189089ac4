/*
 * Client-to-server request that moves a backpack between the player's open container menu and slot
 * 0 of the BACKPACK_SLOT capability. type selects the direction (EQUIP 0 or UNEQUIP 1), and
 * slotIndex names the menu slot used by EQUIP; both travel as ints in that order. On the server,
 * handle runs on the main thread, validates the slot and stack, and moves the stack. Whenever the
 * capability is present it then sends the resulting slot 0 contents back to that player as a
 * BackpackSlotSyncMessage, even if nothing moved.
 */
package net.lorsatec.goodbackpacks.network;

import java.util.function.Supplier;

import net.lorsatec.goodbackpacks.GoodBackpacksMod;
import net.lorsatec.goodbackpacks.capability.BackpackCapabilities;
import net.lorsatec.goodbackpacks.item.BaseBackpackItem;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.PacketDistributor;

@Mod.EventBusSubscriber(bus = Mod.EventBusSubscriber.Bus.MOD)
public class BackpackTransferMessage {
    public static final int EQUIP = 0;
    public static final int UNEQUIP = 1;

    private final int type;
    /**
     * Index into the menu's slot list, read only by EQUIP; UNEQUIP ignores it.
     */
    private final int slotIndex;

    public BackpackTransferMessage(int type, int slotIndex) {
        this.type = type;
        this.slotIndex = slotIndex;
    }

    public BackpackTransferMessage(FriendlyByteBuf buffer) {
        this.type = buffer.readInt();
        this.slotIndex = buffer.readInt();
    }

    public static void encode(BackpackTransferMessage message, FriendlyByteBuf buffer) {
        buffer.writeInt(message.type);
        buffer.writeInt(message.slotIndex);
    }

    public static BackpackTransferMessage decode(FriendlyByteBuf buffer) {
        return new BackpackTransferMessage(buffer);
    }

    public static void handle(BackpackTransferMessage message, Supplier<NetworkEvent.Context> contextSupplier) {
        NetworkEvent.Context context = contextSupplier.get();
        context.enqueueWork(() -> {
            ServerPlayer player = context.getSender();
            // Without a sender there is no player to act on, so the request is dropped.
            if (player == null) return;

            player.getCapability(BackpackCapabilities.BACKPACK_SLOT).ifPresent(cap -> {
                if (message.type == EQUIP) {
                    // Out-of-range indexes give null instead of throwing, so a bad slotIndex just
                    // skips the equip. For example, if f_38839_ has 46 entries, index 46 or -1
                    // yields null.
                    Slot sourceSlot = message.slotIndex >= 0 && message.slotIndex < player.f_36096_.f_38839_.size()
                            ? player.f_36096_.m_38853_(message.slotIndex)
                            : null;
                    // The slot must pass both m_6657_ and m_8010_(player) before anything is taken
                    // from it.
                    if (sourceSlot != null && sourceSlot.m_6657_() && sourceSlot.m_8010_(player)) {
                        ItemStack sourceStack = sourceSlot.m_7993_();
                        // Equips only a BaseBackpackItem, and only while m_41619_ is true for slot
                        // 0, so this path never replaces a backpack that is already equipped.
                        if (sourceStack.m_41720_() instanceof BaseBackpackItem && cap.getStackInSlot(0).m_41619_()) {
                            // When m_7500_ is true, the source slot keeps its stack. Otherwise the
                            // slot is set to f_41583_ and m_142406_ is called with the original
                            // stack.
                            if (player.m_7500_()) {
                                cap.setStackInSlot(0, sourceStack.m_41777_());
                            } else {
                                cap.setStackInSlot(0, sourceStack.m_41777_());
                                sourceSlot.m_5852_(ItemStack.f_41583_);
                                sourceSlot.m_142406_(player, sourceStack);
                            }
                            // The equip sound plays in both branches, using the tier of the item
                            // just equipped.
                            BackpackSlotClickMessage.playEquipSound(player, (BaseBackpackItem) sourceStack.m_41720_());
                        }
                    }
                } else if (message.type == UNEQUIP) {
                    // With m_7500_ the slot is simply cleared. Otherwise it is cleared only when
                    // m_36054_ returns true for the stack, so a failed insert leaves the backpack
                    // equipped.
                    ItemStack backpack = cap.getStackInSlot(0);
                    if (!backpack.m_41619_()) {
                        if (player.m_7500_()) {
                            cap.setStackInSlot(0, ItemStack.f_41583_);
                        } else if (player.m_150109_().m_36054_(backpack.m_41777_())) {
                            cap.setStackInSlot(0, ItemStack.f_41583_);
                        }
                    }
                }

                // Synchronize client
                GoodBackpacksMod.PACKET_HANDLER.send(PacketDistributor.PLAYER.with(() -> player), new BackpackSlotSyncMessage(cap.getStackInSlot(0)));
            });
        });
        // Marked handled immediately; the queued work runs later on the server thread.
        context.setPacketHandled(true);
    }

    @SubscribeEvent
    public static void registerMessage(FMLCommonSetupEvent event) {
        GoodBackpacksMod.addNetworkMessage(
                BackpackTransferMessage.class,
                BackpackTransferMessage::encode,
                BackpackTransferMessage::decode,
                BackpackTransferMessage::handle
        );
    }
}
