/*
 * Carries one ItemStack from the server to one client, where it is passed to m_142503_ on the
 * local f_36096_ menu. BackpackSlotClickMessage sends it at the end of its handler with the stack
 * it computed for the cursor. Encode and the buffer constructor mirror each other, and
 * registration with GoodBackpacksMod runs on common setup through the mod event bus.
 */
package net.lorsatec.goodbackpacks.network;

import java.util.function.Supplier;

import net.lorsatec.goodbackpacks.GoodBackpacksMod;
import net.minecraft.client.Minecraft;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.network.NetworkEvent;

// Message: Server -> Client (sync cursor item to client)
@Mod.EventBusSubscriber(bus = Mod.EventBusSubscriber.Bus.MOD)
public class BackpackCursorSyncMessage {
    private final ItemStack cursorItem;

    public BackpackCursorSyncMessage(ItemStack cursorItem) {
        this.cursorItem = cursorItem;
    }

    /**
     * Must read exactly what encode writes, field for field, or the stream falls out of step.
     */
    public BackpackCursorSyncMessage(FriendlyByteBuf buffer) {
        this.cursorItem = buffer.m_130267_();
    }

    public static void encode(BackpackCursorSyncMessage message, FriendlyByteBuf buffer) {
        buffer.m_130055_(message.cursorItem);
    }

    public static BackpackCursorSyncMessage decode(FriendlyByteBuf buffer) {
        return new BackpackCursorSyncMessage(buffer);
    }

    public static void handle(BackpackCursorSyncMessage message, Supplier<NetworkEvent.Context> contextSupplier) {
        NetworkEvent.Context context = contextSupplier.get();
        // enqueueWork moves the update onto the main client thread, off the network thread the
        // handler is called on.
        context.enqueueWork(() -> {
            Minecraft mc = Minecraft.m_91087_();
            // Both links are checked; if either is null the stack is dropped with no retry.
            if (mc.f_91074_ != null && mc.f_91074_.f_36096_ != null) {
                mc.f_91074_.f_36096_.m_142503_(message.cursorItem);
            }
        });
        context.setPacketHandled(true);
    }

    @SubscribeEvent
    public static void registerMessage(FMLCommonSetupEvent event) {
        GoodBackpacksMod.addNetworkMessage(BackpackCursorSyncMessage.class, BackpackCursorSyncMessage::encode,
                BackpackCursorSyncMessage::decode, BackpackCursorSyncMessage::handle);
    }
}
