// Stand-in host (Minecraft 1.20.1 + Forge 47), not the game: only what the mod calls, plain bodies.
package net.minecraftforge.network.simple;

import io.netty.buffer.Unpooled;

import java.util.HashMap;
import java.util.Map;
import java.util.function.BiConsumer;
import java.util.function.Function;
import java.util.function.Supplier;

import net.minecraft.client.server.IntegratedServer;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.PacketDistributor;

/**
 * Each message is written to bytes, read back with its decoder and handed to its handler on the
 * other side: the integrated server (sender: its player) or the client of each receiver.
 */
public class SimpleChannel {
    private record Registration<M>(int index, BiConsumer<M, FriendlyByteBuf> encoder, Function<FriendlyByteBuf, M> decoder,
                                   BiConsumer<M, Supplier<NetworkEvent.Context>> handler) {
    }

    private final ResourceLocation name;
    private final Map<Class<?>, Registration<?>> messages = new HashMap<>();

    public SimpleChannel(ResourceLocation name) { this.name = name; }

    public <M> void registerMessage(int index, Class<M> type, BiConsumer<M, FriendlyByteBuf> encoder,
                                    Function<FriendlyByteBuf, M> decoder, BiConsumer<M, Supplier<NetworkEvent.Context>> handler) {
        messages.put(type, new Registration<>(index, encoder, decoder, handler));
    }

    public int messageCount() { return messages.size(); }

    public <M> void sendToServer(M message) {
        deliver(message, IntegratedServer.get().player);
    }

    public <M> void send(PacketDistributor.PacketTarget target, M message) {
        for (ServerPlayer receiver : target.players()) {
            if (IntegratedServer.get().hasClient(receiver)) deliver(message, null);
        }
    }

    @SuppressWarnings("unchecked")
    private <M> void deliver(M message, ServerPlayer sender) {
        Registration<M> reg = (Registration<M>) messages.get(message.getClass());
        if (reg == null) throw new IllegalArgumentException("Unregistered message " + message.getClass() + " on " + name);
        FriendlyByteBuf buf = new FriendlyByteBuf(Unpooled.buffer());
        buf.writeByte(reg.index());
        reg.encoder().accept(message, buf);
        // The index byte is skipped unread; Forge picks the decoder by that byte, while here the
        // message's class picks it.
        buf.readByte();
        M decoded = reg.decoder().apply(buf);
        NetworkEvent.Context context = new NetworkEvent.Context(sender);
        // The handler runs at once on the sending thread, while Forge sends the packet over the
        // connection and handles it later on the receiving side.
        reg.handler().accept(decoded, () -> context);
    }
}
