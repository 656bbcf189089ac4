/*
 * After an inventory screen renders, draws the carried item stack at the cursor, on top of what
 * the screen drew before. The handler runs at lowest priority. It acts only when the config's
 * own-slot option is on and f_91074_ is not null. The screen must be the survival inventory, or a
 * creative screen for which m_258017_ returns true.
 */
package net.lorsatec.goodbackpacks.client.gui;

import net.lorsatec.goodbackpacks.config.BackpackConfigLoader;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.CreativeModeInventoryScreen;
import net.minecraft.client.gui.screens.inventory.InventoryScreen;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.ScreenEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "good_backpacks", bus = Mod.EventBusSubscriber.Bus.FORGE, value = Dist.CLIENT)
public class BackpackCursorRenderHandler {

    @SubscribeEvent(priority = EventPriority.LOWEST)
    public static void onRenderInventoryPost(ScreenEvent.Render.Post event) {
        if (!BackpackConfigLoader.getConfig().isOwnSlot()) {
            return;
        }

        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91074_ == null) {
            return;
        }

        boolean isSurvival = event.getScreen() instanceof InventoryScreen;
        boolean isCreative = false;
        if (event.getScreen() instanceof CreativeModeInventoryScreen creativeScreen) {
            isCreative = creativeScreen.m_258017_();
        }

        if (!isSurvival && !isCreative) {
            return;
        }

        // Nothing is drawn when m_41619_ reports the carried stack as empty.
        ItemStack carried = mc.f_91074_.f_36096_.m_142621_();
        if (!carried.m_41619_()) {
            GuiGraphics guiGraphics = event.getGuiGraphics();
            // Subtracting 8 centres the 16-pixel item on the pointer: a mouse at (100, 60) draws
            // the stack from (92, 52).
            int mouseX = event.getMouseX() - 8;
            int mouseY = event.getMouseY() - 8;

            guiGraphics.m_280480_(carried, mouseX, mouseY);
            guiGraphics.m_280370_(mc.f_91062_, carried, mouseX, mouseY);
        }
    }
}
