// Stand-in host (Minecraft 1.20.1 + Forge 47), not the game: only what the mod calls, plain bodies.
package net.minecraft.client.model.geom.builders;

/** How much a box grows on every side, in pixels. */
public record CubeDeformation(float grow) {
}
