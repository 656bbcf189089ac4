// Stand-in host (Minecraft 1.20.1 + Forge 47), not the game: only what the mod calls, plain bodies.
package net.minecraft.client.renderer;

public class GameRenderer {
    /** getPositionTexShader: the shader, by name. */
    public static String m_172817_() { return "position_tex"; }
}
