// Stand-in host (Minecraft 1.20.1 + Forge 47), not the game: only what the mod calls, plain bodies.
package net.minecraft.client.model.geom;

/** Where a part sits in its parent, in pixels. */
public record PartPose(float x, float y, float z) {
    /** offset */
    public static PartPose m_171419_(float x, float y, float z) { return new PartPose(x, y, z); }
}
