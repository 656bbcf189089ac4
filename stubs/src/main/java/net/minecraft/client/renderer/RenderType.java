// Stand-in host (Minecraft 1.20.1 + Forge 47), not the game: only what the mod calls, plain bodies.
package net.minecraft.client.renderer;

import net.minecraft.resources.ResourceLocation;

/** A kind of drawing and its texture. */
public record RenderType(String name, ResourceLocation texture) {
    /** armorCutoutNoCull */
    public static RenderType m_110431_(ResourceLocation texture) { return new RenderType("armor_cutout_no_cull", texture); }
}
