// Stand-in host (Minecraft 1.20.1 + Forge 47), not the game: only what the mod calls, plain bodies.
package net.minecraft.client.renderer.entity;

import com.mojang.blaze3d.vertex.PoseStack;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.model.EntityModel;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.world.entity.LivingEntity;

/** A model and its layers; the body itself is not drawn here, only the layers. */
public class LivingEntityRenderer<T extends LivingEntity, M extends EntityModel<T>> implements RenderLayerParent<T, M> {
    public final List<RenderLayer<T, M>> layers = new ArrayList<>();
    private final M model;

    public LivingEntityRenderer(M model) { this.model = model; }

    @Override
    public M m_7200_() { return model; }

    /** addLayer */
    public final boolean m_115326_(RenderLayer<T, M> layer) { return layers.add(layer); }

    /** Draws the entity's layers at full light. */
    public void render(T entity, PoseStack poseStack, MultiBufferSource buffer) {
        for (RenderLayer<T, M> layer : layers) layer.m_6494_(poseStack, buffer, 0xF000F0, entity, 0, 0, 0, 0, 0, 0);
    }
}
