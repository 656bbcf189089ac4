// Stand-in host (Minecraft 1.20.1 + Forge 47), not the game: only what the mod calls, plain bodies.
package net.minecraft.client.renderer.entity.layers;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.ItemRenderer;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.client.extensions.common.IClientItemExtensions;

/** The worn chest armour, with the model its item gives and the texture it names (none, nothing drawn). */
public class HumanoidArmorLayer<T extends LivingEntity, M extends HumanoidModel<T>> extends RenderLayer<T, M> {
    public HumanoidArmorLayer(RenderLayerParent<T, M> renderer) { super(renderer); }

    @Override
    public void m_6494_(PoseStack poseStack, MultiBufferSource buffer, int packedLight, T entity, float limbSwing,
            float limbSwingAmount, float partialTick, float ageInTicks, float netHeadYaw, float headPitch) {
        // Only the chest slot is drawn here; the game's armour layer also draws the head, legs and
        // feet slots.
        ItemStack stack = entity.m_6844_(EquipmentSlot.CHEST);
        if (!(stack.m_41720_() instanceof ArmorItem item)) return;
        HumanoidModel<?> model = IClientItemExtensions.of(stack).getHumanoidArmorModel(entity, stack, EquipmentSlot.CHEST, m_117386_());
        // A null texture here means nothing is drawn, whereas Forge falls back to the material's
        // default armour texture.
        String texture = item.getArmorTexture(stack, entity, EquipmentSlot.CHEST, null);
        if (model == null || texture == null) return;
        RenderType type = RenderType.m_110431_(new ResourceLocation(texture));
        model.m_7695_(poseStack, ItemRenderer.m_115184_(buffer, type, false, stack.m_41790_()), packedLight, OverlayTexture.f_118083_, 1, 1, 1, 1);
    }
}
