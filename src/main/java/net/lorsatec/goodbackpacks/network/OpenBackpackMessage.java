/*
 * Payload-free client-to-server request that opens the menu of the backpack the sending player is
 * wearing. handle takes the stack from capability slot 0 when config.isOwnSlot() is set. If that
 * yields nothing and config.isChestplate() is set, it falls back to inventory m_36052_(2). It
 * records a slot code of 100 or 2 for whichever source was used. When a backpack is found, it
 * plays the tier's open sound and opens a BaseBackpackMenu through NetworkHooks.openScreen, with
 * the player's block position and the slot code travelling alongside.
 */
package net.lorsatec.goodbackpacks.network;

import io.netty.buffer.Unpooled;

import java.util.function.Supplier;

import net.lorsatec.goodbackpacks.GoodBackpacksMod;
import net.lorsatec.goodbackpacks.capability.BackpackCapabilities;
import net.lorsatec.goodbackpacks.capability.BackpackSlotCapability;
import net.lorsatec.goodbackpacks.config.BackpackConfigLoader;
import net.lorsatec.goodbackpacks.config.BackpackTier;
import net.lorsatec.goodbackpacks.config.BackpacksConfig;
import net.lorsatec.goodbackpacks.item.BaseBackpackItem;
import net.lorsatec.goodbackpacks.world.inventory.BaseBackpackMenu;
import net.minecraft.core.BlockPos;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.common.util.LazyOptional;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.NetworkHooks;

@Mod.EventBusSubscriber(bus = Mod.EventBusSubscriber.Bus.MOD)
public class OpenBackpackMessage {

    /**
     * The message has no fields, so nothing is written and decode just builds a fresh instance.
     */
    public static void encode(OpenBackpackMessage msg, FriendlyByteBuf buf) {
        // No payload
    }

    public static OpenBackpackMessage decode(FriendlyByteBuf buf) {
        return new OpenBackpackMessage();
    }

    public static void handle(OpenBackpackMessage msg, Supplier<NetworkEvent.Context> ctx) {
        NetworkEvent.Context context = ctx.get();

        context.enqueueWork(() -> {
            if (context.getSender() != null) {
                ServerPlayer player = context.getSender();
                BackpacksConfig config = BackpackConfigLoader.getConfig();

                ItemStack backpackStack = ItemStack.f_41583_;
                // -1 marks "no source chosen" and is replaced only when one of the two branches
                // below finds a BaseBackpackItem.
                int slot = -1;

                // The backpack slot takes priority over the chestplate slot
                if (config.isOwnSlot()) {
                    LazyOptional<BackpackSlotCapability> cap = player.getCapability(BackpackCapabilities.BACKPACK_SLOT);
                    if (cap.isPresent()) {
                        // resolve().get() is reached only after isPresent() returned true.
                        ItemStack stack = cap.resolve().get().getStackInSlot(0);
                        if (stack.m_41720_() instanceof BaseBackpackItem) {
                            backpackStack = stack;
                            // 100 is the code this handler uses for the capability slot, and 2 is
                            // used for the chest fallback. The code is written as a byte to both
                            // the server-side and client-side menu buffers.
                            slot = 100;
                        }
                    }
                }

                // backpackStack is still the initial f_41583_ unless the capability branch
                // matched. The chest check runs only when m_41619_ is true for it, so a backpack
                // in the capability slot takes priority.
                if (backpackStack.m_41619_() && config.isChestplate()) {
                    ItemStack chest = player.m_150109_().m_36052_(2);
                    if (chest.m_41720_() instanceof BaseBackpackItem) {
                        backpackStack = chest;
                        slot = 2;
                    }
                }

                // Effectively final copies so the anonymous MenuProvider and the buffer lambda can
                // capture them.
                ItemStack finalBackpackStack = backpackStack;
                int finalSlot = slot;

                if (!finalBackpackStack.m_41619_()) {
                    if (finalBackpackStack.m_41720_() instanceof BaseBackpackItem backpackItem) {
                        playBackpackOpenSound(player, backpackItem);
                        // The position is captured once here, so the server and client menu
                        // buffers carry the same value.
                        BlockPos pos = player.m_20183_();
                        NetworkHooks.openScreen(player, new MenuProvider() {
                            @Override
                            public Component m_5446_() {
                                return Component.m_237115_(finalBackpackStack.m_41778_());
                            }

                            @Override
                            public AbstractContainerMenu m_7208_(int id, Inventory inventory, Player menuPlayer) {
                                // The server-side menu is built from a fresh buffer holding the
                                // same pos-then-byte sequence that the lambda below sends to the
                                // client. Keep the write order identical in both places, or the
                                // two menus will read different data.
                                FriendlyByteBuf packetBuffer = new FriendlyByteBuf(Unpooled.buffer());
                                packetBuffer.m_130064_(pos);
                                // writeByte keeps the low 8 bits, so both 100 and 2 fit unchanged.
                                packetBuffer.writeByte(finalSlot);
                                return new BaseBackpackMenu(id, inventory, packetBuffer);
                            }
                        }, (buf) -> {
                            buf.m_130064_(pos);
                            buf.writeByte(finalSlot);
                        });
                    }
                }
            }
        });
        // Marked handled immediately, before the queued work runs.
        context.setPacketHandled(true);
    }

    private static void playBackpackOpenSound(ServerPlayer player, BaseBackpackItem backpackItem) {
        BackpackTier backpackTier = backpackItem.getTier();
        SoundEvent openSound = backpackTier.getOpenSound();
        // Plays at the player's position offset by 0.5 on the m_20186_ coordinate, in
        // SoundSource.PLAYERS at volume and pitch 1.0. The sound comes from the backpack's tier,
        // so each tier can have its own.
        player.m_9236_().m_6263_(null, player.m_20185_(), player.m_20186_() + 0.5, player.m_20189_(), openSound, SoundSource.PLAYERS, 1.0f, 1.0f);
    }

    @SubscribeEvent
    public static void registerMessage(FMLCommonSetupEvent event) {
        GoodBackpacksMod.addNetworkMessage(
                OpenBackpackMessage.class,
                OpenBackpackMessage::encode,
                OpenBackpackMessage::decode,
                OpenBackpackMessage::handle
        );
    }
}
