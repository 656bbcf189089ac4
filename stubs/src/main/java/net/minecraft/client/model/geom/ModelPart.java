// Stand-in host (Minecraft 1.20.1 + Forge 47), not the game: only what the mod calls, plain bodies.
package net.minecraft.client.model.geom;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;

import org.joml.Matrix4f;

/** Boxes and named children, placed by an offset and a rotation (in pixels and radians). */
public final class ModelPart {
    public float x, y, z, xRot, yRot, zRot;
    /** visible */
    public boolean f_104207_ = true;
    private final List<Cube> cubes;
    private final Map<String, ModelPart> children;

    public ModelPart(List<Cube> cubes, Map<String, ModelPart> children) {
        this.cubes = cubes;
        this.children = children;
    }

    /** copyFrom: the other part's offset and rotation. */
    public void m_104315_(ModelPart other) {
        x = other.x;
        y = other.y;
        z = other.z;
        xRot = other.xRot;
        yRot = other.yRot;
        zRot = other.zRot;
    }

    /** getChild */
    public ModelPart m_171324_(String name) {
        ModelPart child = children.get(name);
        if (child == null) throw new NoSuchElementException("Can't find part " + name);
        return child;
    }

    /** If visible: the 8 corners of each box (in blocks, placed by the pose), then the children. */
    public void render(PoseStack poseStack, VertexConsumer consumer) {
        if (!f_104207_) return;
        poseStack.m_85836_();
        Matrix4f m = poseStack.m_85850_().m_252922_();
        m.translate(x / 16, y / 16, z / 16).rotateZYX(zRot, yRot, xRot);
        for (Cube c : cubes) {
            for (int i = 0; i < 8; i++) {
                float cx = (i & 1) == 0 ? c.minX : c.maxX, cy = (i & 2) == 0 ? c.minY : c.maxY, cz = (i & 4) == 0 ? c.minZ : c.maxZ;
                consumer.m_252986_(m, cx / 16, cy / 16, cz / 16).m_5752_();
            }
        }
        for (ModelPart child : children.values()) child.render(poseStack, consumer);
        poseStack.m_85849_();
    }

    public record Cube(float minX, float minY, float minZ, float maxX, float maxY, float maxZ) {
    }
}
