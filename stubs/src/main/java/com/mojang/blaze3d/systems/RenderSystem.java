// Stand-in for Blaze3D's RenderSystem: keeps the shader, textures and colour set; draws nothing.
package com.mojang.blaze3d.systems;

import com.mojang.blaze3d.platform.GlStateManager;
import java.util.function.Supplier;
import net.minecraft.client.renderer.ShaderInstance;
import net.minecraft.resources.ResourceLocation;

public class RenderSystem {
    private static Supplier<ShaderInstance> shader = () -> null;
    private static final Object[] textures = new Object[12];
    private static final float[] shaderColor = {1, 1, 1, 1};

    /**
     * These bodies are empty, so no OpenGL state changes, unlike Blaze3D, where each call sets
     * blend, depth or cull state.
     */
    public static void enableBlend() {}
    public static void disableBlend() {}
    public static void defaultBlendFunc() {}
    public static void blendFunc(GlStateManager.SourceFactor src, GlStateManager.DestFactor dst) {}
    public static void enableDepthTest() {}
    public static void disableDepthTest() {}
    public static void depthMask(boolean mask) {}
    public static void enableCull() {}
    public static void disableCull() {}

    public static void setShader(Supplier<ShaderInstance> supplier) { shader = supplier; }

    public static ShaderInstance getShader() { return shader.get(); }

    public static void setShaderTexture(int unit, ResourceLocation texture) { textures[unit] = texture; }

    public static void setShaderTexture(int unit, int glId) { textures[unit] = glId; }

    public static void setShaderColor(float r, float g, float b, float a) {
        shaderColor[0] = r; shaderColor[1] = g; shaderColor[2] = b; shaderColor[3] = a;
    }

    public static float[] getShaderColor() { return shaderColor; }
}
