// Stand-in host (Minecraft 1.20.1 + Forge 47), not the game: only what the mod calls, plain bodies.
package com.mojang.blaze3d.vertex;

import com.mojang.blaze3d.systems.RenderSystem;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.resources.ResourceLocation;

public class BufferUploader {
    /** Every buffer drawn, with the texture bound to unit 0 at the time. */
    public static final List<Drawn> drawn = new ArrayList<>();

    /** drawWithShader */
    public static void m_231202_(BufferBuilder.RenderedBuffer buffer) {
        drawn.add(new Drawn(RenderSystem.shaderTextures[0], buffer.mode(), buffer.vertices()));
    }

    public record Drawn(ResourceLocation texture, VertexFormat.Mode mode, List<float[]> vertices) {
    }
}
