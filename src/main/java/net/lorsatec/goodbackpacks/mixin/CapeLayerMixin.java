/*
 * Cancels CapeLayer.render at its head for any player who carries a backpack. A BaseBackpackItem
 * in the chest equipment slot always hides the cape. While the config's own-slot mode is on, a
 * BaseBackpackItem in slot 0 of the player's BACKPACK_SLOT capability hides it too.
 */
package net.lorsatec.goodbackpacks.mixin;

import com.mojang.blaze3d.vertex.PoseStack;

import net.lorsatec.goodbackpacks.capability.BackpackCapabilities;
import net.lorsatec.goodbackpacks.config.BackpackConfigLoader;
import net.lorsatec.goodbackpacks.item.BaseBackpackItem;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.layers.CapeLayer;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(CapeLayer.class)
public class CapeLayerMixin {
    @Inject(method = "render", at = @At("HEAD"), cancellable = true)
    private void goodBackpacks$hideCape(PoseStack poseStack, MultiBufferSource buffer, int packedLight, AbstractClientPlayer player,
                      float limbSwing, float limbSwingAmount, float partialTicks, float ageInTicks, float netHeadYaw,
                      float headPitch, CallbackInfo ci) {
        // Cancelling at HEAD skips the whole vanilla render body for this player in this frame.
        if (shouldHideCape(player)) {
            ci.cancel();
        }
    }

    private static boolean shouldHideCape(AbstractClientPlayer player) {
        ItemStack chest = player.m_6844_(EquipmentSlot.CHEST);
        if (!chest.m_41619_() && chest.m_41720_() instanceof BaseBackpackItem) return true;

        // The capability is consulted only in own-slot mode, so a backpack in that slot has no
        // effect otherwise. A player lacking the capability yields false through orElse.
        if (BackpackConfigLoader.getConfig().isOwnSlot()) {
            return player.getCapability(BackpackCapabilities.BACKPACK_SLOT).map(backpackSlot -> {
                ItemStack stack = backpackSlot.getStackInSlot(0);
                return !stack.m_41619_() && stack.m_41720_() instanceof BaseBackpackItem;
            }).orElse(false);
        }

        return false;
    }
}
