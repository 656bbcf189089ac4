/*
 * Hooks the head of renderTooltip on container screens. When the config's own-slot mode is on, it
 * has BackpackInventoryButton draw the backpack slot before the tooltip. It acts only on
 * InventoryScreen, or on CreativeModeInventoryScreen while m_258017_ holds. Any Throwable raised
 * while drawing is swallowed, so vanilla tooltip rendering always continues.
 */
package net.lorsatec.goodbackpacks.mixin;

import net.lorsatec.goodbackpacks.client.gui.BackpackInventoryButton;
import net.lorsatec.goodbackpacks.config.BackpackConfigLoader;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.client.gui.screens.inventory.CreativeModeInventoryScreen;
import net.minecraft.client.gui.screens.inventory.InventoryScreen;
import net.minecraft.client.player.LocalPlayer;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(AbstractContainerScreen.class)
public class AbstractContainerScreenTooltipMixin {
    @Inject(method = "renderTooltip", at = @At("HEAD"))
    private void onRenderTooltipScreenHead(GuiGraphics gg, int x, int y, CallbackInfo ci) {
        if (!BackpackConfigLoader.getConfig().isOwnSlot()) return;
        try {
            Minecraft mc = Minecraft.m_91087_();
            LocalPlayer player = mc.f_91074_;
            // Without a local player there is no slot to draw.
            if (player == null) return;

            // The cast goes through Object because the mixin class is not declared as a subtype of
            // AbstractContainerScreen; at runtime this is the target screen.
            AbstractContainerScreen<?> asc = (AbstractContainerScreen<?>)(Object)this;

            if (!(asc instanceof InventoryScreen) && !(asc instanceof CreativeModeInventoryScreen && ((CreativeModeInventoryScreen) asc).m_258017_())) {
                return;
            }

            // The creative flag tells the drawing code which of the two accepted screen types is
            // open; x and y are forwarded unchanged.
            boolean isCreative = (asc instanceof CreativeModeInventoryScreen);
            BackpackInventoryButton.renderBackpackSlotNoTooltip(gg, asc, player, isCreative, x, y);
        } catch (Throwable ignored) {}
    }
}
