// Stand-in host (Minecraft 1.20.1 + Forge 47), not the game: only what the mod calls, plain bodies.
package net.minecraft.client.renderer.entity.layers;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.resources.ResourceLocation;
import org.joml.Matrix4f;

/** Every player here has a cape: a 10x16 quad behind the back, under RenderType "entity_solid". */
public class CapeLayer extends RenderLayer<AbstractClientPlayer, HumanoidModel<AbstractClientPlayer>> {
    private static final ResourceLocation TEXTURE = new ResourceLocation("textures/entity/cape.png");

    public CapeLayer(RenderLayerParent<AbstractClientPlayer, HumanoidModel<AbstractClientPlayer>> renderer) { super(renderer); }

    @Override
    public void m_6494_(PoseStack poseStack, MultiBufferSource buffer, int packedLight, AbstractClientPlayer player, float limbSwing,
            float limbSwingAmount, float partialTick, float ageInTicks, float netHeadYaw, float headPitch) {
        render(poseStack, buffer, packedLight, player, limbSwing, limbSwingAmount, partialTick, ageInTicks, netHeadYaw, headPitch);
    }

    /** The cape itself (a mixin injects here by this name). */
    public void render(PoseStack poseStack, MultiBufferSource buffer, int packedLight, AbstractClientPlayer player, float limbSwing,
            float limbSwingAmount, float partialTick, float ageInTicks, float netHeadYaw, float headPitch) {
        Matrix4f m = poseStack.m_85850_().m_252922_();
        VertexConsumer consumer = buffer.m_6299_(new RenderType("entity_solid", TEXTURE));
        for (int i = 0; i < 4; i++) {
            float x = i < 2 ? -5 : 5, y = i == 1 || i == 2 ? 16 : 0;
            consumer.m_252986_(m, x / 16, y / 16, 2.5f / 16).m_5752_();
        }
    }
}
