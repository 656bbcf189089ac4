/*
 * Asks the server to move the backpack stored in slot 0 of the player's BACKPACK_SLOT capability
 * into a chosen hotbar position. The handler clamps the index, then acts only when slot 0 holds a
 * BaseBackpackItem. A backpack already in that hotbar position is swapped into slot 0. A hotbar
 * stack passing m_41619_ receives the backpack, and slot 0 is set to ItemStack.f_41583_. Any other
 * hotbar content leaves both untouched. Each change ends with a BackpackSlotSyncMessage sent to
 * the owner and to players tracking them.
 */
package net.lorsatec.goodbackpacks.network;

import java.util.function.Supplier;

import net.lorsatec.goodbackpacks.GoodBackpacksMod;
import net.lorsatec.goodbackpacks.capability.BackpackCapabilities;
import net.lorsatec.goodbackpacks.item.BaseBackpackItem;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.PacketDistributor;

// Message: Client -> Server (swap backpack slot item into hotbar)
@Mod.EventBusSubscriber(bus = Mod.EventBusSubscriber.Bus.MOD)
public class BackpackHotbarSwapMessage {
    /**
     * Any int survives the wire; only handle bounds it.
     */
    private final int hotbarIndex;

    public BackpackHotbarSwapMessage(int hotbarIndex) {
        this.hotbarIndex = hotbarIndex;
    }

    public BackpackHotbarSwapMessage(FriendlyByteBuf buffer) {
        this.hotbarIndex = buffer.readInt();
    }

    public static void encode(BackpackHotbarSwapMessage message, FriendlyByteBuf buffer) {
        buffer.writeInt(message.hotbarIndex);
    }

    public static BackpackHotbarSwapMessage decode(FriendlyByteBuf buffer) {
        return new BackpackHotbarSwapMessage(buffer);
    }

    public static void handle(BackpackHotbarSwapMessage message, Supplier<NetworkEvent.Context> contextSupplier) {
        NetworkEvent.Context context = contextSupplier.get();
        context.enqueueWork(() -> {
            // getSender is null when no server player sent this, so the queued work stops.
            ServerPlayer player = context.getSender();
            if (player == null) return;

            // Clamped to 0..8: for example -3 becomes 0 and 12 becomes 8, so an out-of-range index
            // lands on an edge position instead of failing.
            int idx = Math.max(0, Math.min(8, message.hotbarIndex));
            ItemStack hotbarStack = player.m_150109_().m_8020_(idx);
            // If the player lacks the capability, ifPresent skips the body and nothing changes.
            player.getCapability(BackpackCapabilities.BACKPACK_SLOT).ifPresent(cap -> {
                ItemStack slotStack = cap.getStackInSlot(0);

                boolean hotbarIsBackpack = !hotbarStack.m_41619_() && hotbarStack.m_41720_() instanceof BaseBackpackItem;
                boolean slotIsBackpack = !slotStack.m_41619_() && slotStack.m_41720_() instanceof BaseBackpackItem;

                // Allow swapping backpack from slot to hotbar
                if (slotIsBackpack) {
                    if (hotbarIsBackpack) {
                        // Swap two backpacks
                        ItemStack temp = hotbarStack.m_41777_();
                        player.m_150109_().m_6836_(idx, slotStack.m_41777_());
                        player.m_150109_().m_6596_();
                        player.f_36096_.m_38946_();
                        cap.setStackInSlot(0, temp);
                        // The sound comes from temp, the backpack now in slot 0; the cast holds
                        // because hotbarIsBackpack was true.
                        BackpackSlotClickMessage.playEquipSound(player, (BaseBackpackItem)temp.m_41720_());
                        // PACKET_HANDLER sends twice because PLAYER reaches only the owner and
                        // TRACKING_ENTITY only the others watching them.
                        GoodBackpacksMod.PACKET_HANDLER.send(PacketDistributor.PLAYER.with(() -> player), new BackpackSlotSyncMessage(player.m_19879_(), cap.getStackInSlot(0)));
                        GoodBackpacksMod.PACKET_HANDLER.send(PacketDistributor.TRACKING_ENTITY.with(() -> player), new BackpackSlotSyncMessage(player.m_19879_(), cap.getStackInSlot(0)));
                    } else if (hotbarStack.m_41619_()) {
                        // Move backpack from slot to hotbar
                        player.m_150109_().m_6836_(idx, slotStack.m_41777_());
                        player.m_150109_().m_6596_();
                        player.f_36096_.m_38946_();
                        // Unlike the swap, this move plays no sound.
                        cap.setStackInSlot(0, ItemStack.f_41583_);
                        GoodBackpacksMod.PACKET_HANDLER.send(PacketDistributor.PLAYER.with(() -> player), new BackpackSlotSyncMessage(player.m_19879_(), ItemStack.f_41583_));
                        GoodBackpacksMod.PACKET_HANDLER.send(PacketDistributor.TRACKING_ENTITY.with(() -> player), new BackpackSlotSyncMessage(player.m_19879_(), ItemStack.f_41583_));
                    }
                }
                // If slot is empty or has non-backpack, do nothing
            });
        });
        context.setPacketHandled(true);
    }

    @SubscribeEvent
    public static void registerMessage(FMLCommonSetupEvent event) {
        GoodBackpacksMod.addNetworkMessage(BackpackHotbarSwapMessage.class, BackpackHotbarSwapMessage::encode,
                BackpackHotbarSwapMessage::decode, BackpackHotbarSwapMessage::handle);
    }
}
