/*
 * Declares a key mapping, with B as its default key in the inventory category. It registers that
 * mapping when the mod bus fires the key registration event. On each call to handleKeyPress it
 * sends an OpenBackpackMessage to the server if the mapping reports a press.
 */
package net.lorsatec.goodbackpacks.client;

import com.mojang.blaze3d.platform.InputConstants;

import net.lorsatec.goodbackpacks.GoodBackpacksMod;
import net.lorsatec.goodbackpacks.network.OpenBackpackMessage;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import org.lwjgl.glfw.GLFW;

@Mod.EventBusSubscriber(modid = "good_backpacks", bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public class BackpackKeyHandler {

    public static final KeyMapping OPEN_BACKPACK_KEY = new KeyMapping("key.good_backpacks.open_backpack", InputConstants.Type.KEYSYM, GLFW.GLFW_KEY_B, "key.categories.inventory");

    @SubscribeEvent
    public static void registerKeyMappings(RegisterKeyMappingsEvent event) {
        event.register(OPEN_BACKPACK_KEY);
    }

    /**
     * Carries no event annotation, so it runs only when called directly. It returns early while
     * f_91074_ is null.
     */
    @OnlyIn(Dist.CLIENT)
    public static void handleKeyPress() {
        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91074_ == null) {
            return;
        }

        // m_90859_ is checked once per call, so each call sends at most one message.
        if (OPEN_BACKPACK_KEY.m_90859_()) {
            GoodBackpacksMod.PACKET_HANDLER.sendToServer(new OpenBackpackMessage());
        }
    }
}
