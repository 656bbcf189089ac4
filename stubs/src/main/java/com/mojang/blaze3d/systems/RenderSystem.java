// Stand-in host (Minecraft 1.20.1 + Forge 47), not the game: only what the mod calls, plain bodies.
package com.mojang.blaze3d.systems;

import java.util.function.Supplier;

import net.minecraft.resources.ResourceLocation;

/** No OpenGL: the render state is only kept here, where tests can read it. */
public class RenderSystem {
    public static final float[] shaderColor = {1, 1, 1, 1};
    /**
     * A unit outside 0 to 11 throws here; the game ignores it.
     */
    public static final ResourceLocation[] shaderTextures = new ResourceLocation[12];
    public static final boolean[] colorMask = {true, true, true, true};
    public static Object shader;
    public static boolean blend;
    public static boolean depthTest = true;
    public static boolean defaultBlendFunc;

    public static void setShaderColor(float r, float g, float b, float a) {
        shaderColor[0] = r;
        shaderColor[1] = g;
        shaderColor[2] = b;
        shaderColor[3] = a;
    }

    public static void setShaderTexture(int unit, ResourceLocation texture) { shaderTextures[unit] = texture; }

    public static void setShader(Supplier<?> supplier) { shader = supplier.get(); }

    public static void enableBlend() { blend = true; }

    public static void disableBlend() { blend = false; }

    /**
     * Only a flag here; the game sets source-alpha, one-minus-source-alpha blending.
     */
    public static void defaultBlendFunc() { defaultBlendFunc = true; }

    public static void enableDepthTest() { depthTest = true; }

    public static void disableDepthTest() { depthTest = false; }

    public static void colorMask(boolean r, boolean g, boolean b, boolean a) {
        colorMask[0] = r;
        colorMask[1] = g;
        colorMask[2] = b;
        colorMask[3] = a;
    }
}
