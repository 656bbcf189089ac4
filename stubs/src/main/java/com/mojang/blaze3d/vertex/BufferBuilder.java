// Stand-in host (Minecraft 1.20.1 + Forge 47), not the game: only what the mod calls, plain bodies.
package com.mojang.blaze3d.vertex;

import java.util.ArrayList;
import java.util.List;

import org.joml.Matrix4f;
import org.joml.Vector4f;

/** Keeps each finished vertex as {x, y, z, u, v}, x/y/z already placed by the matrix. */
public class BufferBuilder implements VertexConsumer {
    public final List<float[]> vertices = new ArrayList<>();
    private VertexFormat.Mode mode;
    private float[] current;

    /** begin */
    public void m_166779_(VertexFormat.Mode mode, VertexFormat format) {
        this.mode = mode;
        vertices.clear();
    }

    @Override
    public VertexConsumer m_252986_(Matrix4f matrix, float x, float y, float z) {
        Vector4f p = matrix.transform(new Vector4f(x, y, z, 1));
        current = new float[] {p.x, p.y, p.z, 0, 0};
        return this;
    }

    @Override
    public VertexConsumer m_7421_(float u, float v) {
        current[3] = u;
        current[4] = v;
        return this;
    }

    @Override
    public void m_5752_() { vertices.add(current); }

    /** end: what was built, for BufferUploader; the builder is empty again. */
    public RenderedBuffer m_231175_() {
        RenderedBuffer built = new RenderedBuffer(mode, List.copyOf(vertices));
        vertices.clear();
        return built;
    }

    public record RenderedBuffer(VertexFormat.Mode mode, List<float[]> vertices) {
    }
}
