// Stand-in host (Minecraft 1.20.1 + Forge 47), not the game: only what the mod calls, plain bodies.
package net.minecraft.client.gui;

import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.PoseStack;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;

/** One frame's drawing: each call is kept, in order, in drawn. */
public class GuiGraphics {
    public final List<Object> drawn = new ArrayList<>();
    private final PoseStack pose = new PoseStack();

    /** The drawn entries of one kind, in order. */
    public <R> List<R> all(Class<R> kind) {
        return drawn.stream().filter(kind::isInstance).map(kind::cast).toList();
    }

    /** pose */
    public PoseStack m_280168_() { return pose; }

    /** setColor: the shader colour for what follows. */
    public void m_280246_(float r, float g, float b, float a) {
        RenderSystem.setShaderColor(r, g, b, a);
        drawn.add(new Color(r, g, b, a));
    }

    /** fill */
    public void m_280509_(int x1, int y1, int x2, int y2, int color) { drawn.add(new Fill(x1, y1, x2, y2, color)); }

    /** fillGradient */
    public void m_280024_(int x1, int y1, int x2, int y2, int from, int to) { drawn.add(new Gradient(x1, y1, x2, y2, from, to)); }

    /** blit from a 256x256 texture */
    public void m_280218_(ResourceLocation texture, int x, int y, int u, int v, int width, int height) {
        m_280163_(texture, x, y, u, v, width, height, 256, 256);
    }

    /** blit */
    public void m_280163_(ResourceLocation texture, int x, int y, float u, float v, int width, int height, int textureWidth, int textureHeight) {
        RenderSystem.setShaderTexture(0, texture);
        drawn.add(new Blit(texture, x, y, u, v, width, height, textureWidth, textureHeight));
    }

    /** renderItem */
    public void m_280480_(ItemStack stack, int x, int y) {
        if (!stack.m_41619_()) drawn.add(new ItemIcon(stack, x, y));
    }

    /** renderItemDecorations: the count and bars. */
    public void m_280370_(Font font, ItemStack stack, int x, int y) {
        if (!stack.m_41619_()) drawn.add(new Decorations(stack, x, y));
    }

    /** renderTooltip for an item */
    public void m_280153_(Font font, ItemStack stack, int x, int y) { drawn.add(new Tooltip(stack, x, y)); }

    public record Color(float r, float g, float b, float a) {
    }

    public record Fill(int x1, int y1, int x2, int y2, int color) {
    }

    public record Gradient(int x1, int y1, int x2, int y2, int from, int to) {
    }

    public record Blit(ResourceLocation texture, int x, int y, float u, float v, int width, int height, int textureWidth, int textureHeight) {
    }

    public record ItemIcon(ItemStack stack, int x, int y) {
    }

    public record Decorations(ItemStack stack, int x, int y) {
    }

    public record Tooltip(ItemStack stack, int x, int y) {
    }
}
