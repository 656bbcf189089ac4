/*
 * Carries one entity id and one ItemStack from server to client and, on the client, writes that
 * stack into slot 0 of the entity's BACKPACK_SLOT capability. The buffer constructor reads the
 * fields in the order encode writes them, int first and then stack, so the two must change
 * together. handle defers the entity lookup and the write to the client's main thread through
 * enqueueWork. registerMessage passes encode, decode and handle to
 * GoodBackpacksMod.addNetworkMessage during common setup.
 */
package net.lorsatec.goodbackpacks.network;

import java.util.function.Supplier;

import net.lorsatec.goodbackpacks.GoodBackpacksMod;
import net.lorsatec.goodbackpacks.capability.BackpackCapabilities;
import net.minecraft.client.Minecraft;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.network.NetworkEvent;

/**
 * Server -> Client packet to sync backpack slot capability.
 */
@Mod.EventBusSubscriber(bus = Mod.EventBusSubscriber.Bus.MOD)
public class BackpackSlotSyncMessage {
    /**
     * -1 is a sentinel that handle resolves to the receiving client's own f_91074_ rather than
     * looking it up by id.
     */
    private final int entityId;
    private final ItemStack backpack;

    public BackpackSlotSyncMessage(int entityId, ItemStack backpack) {
        this.entityId = entityId;
        this.backpack = backpack;
    }

    /**
     * Self-sync shorthand: BackpackTransferMessage builds new BackpackSlotSyncMessage(stack),
     * which is encoded with entityId -1.
     */
    public BackpackSlotSyncMessage(ItemStack backpack) {
        this(-1, backpack);
    }

    public BackpackSlotSyncMessage(FriendlyByteBuf buffer) {
        this.entityId = buffer.readInt();
        this.backpack = buffer.m_130267_();
    }

    public static void encode(BackpackSlotSyncMessage message, FriendlyByteBuf buffer) {
        buffer.writeInt(message.entityId);
        buffer.m_130055_(message.backpack);
    }

    public static BackpackSlotSyncMessage decode(FriendlyByteBuf buffer) {
        return new BackpackSlotSyncMessage(buffer);
    }

    public static void handle(BackpackSlotSyncMessage message, Supplier<NetworkEvent.Context> contextSupplier) {
        NetworkEvent.Context context = contextSupplier.get();
        context.enqueueWork(() -> {
            Minecraft mc = Minecraft.m_91087_();
            // If either client field is null, the packet is dropped without touching any
            // capability.
            if (mc.f_91073_ == null || mc.f_91074_ == null) {
                return;
            }

            Entity entity = null;
            // Both -1 and an id equal to f_91074_'s own m_19879_ go straight to f_91074_. Any
            // other id is looked up through f_91073_ and may come back null, in which case nothing
            // is written.
            if (message.entityId == -1 || message.entityId == mc.f_91074_.m_19879_()) {
                entity = mc.f_91074_;
            } else {
                entity = mc.f_91073_.m_6815_(message.entityId);
            }

            if (entity != null) {
                // An effectively final copy of entity so the capability lambda can compare it
                // against f_91074_ for the debug log.
                Entity target = entity;
                entity.getCapability(BackpackCapabilities.BACKPACK_SLOT).ifPresent(cap -> {
                    cap.setStackInSlot(0, message.backpack.m_41777_());
                    if (target == mc.f_91074_) {
                        GoodBackpacksMod.LOGGER.debug("Client synced backpack slot for self: {}",
                                message.backpack.m_41619_() ? "empty" : message.backpack.m_41611_().getString());
                    }
                });
            }
        });
        // Marked handled immediately, before the queued work has run.
        context.setPacketHandled(true);
    }
    
    @SubscribeEvent
    public static void registerMessage(FMLCommonSetupEvent event) {
        GoodBackpacksMod.addNetworkMessage(
                BackpackSlotSyncMessage.class,
                BackpackSlotSyncMessage::encode,
                BackpackSlotSyncMessage::decode,
                BackpackSlotSyncMessage::handle
        );
    }
}
