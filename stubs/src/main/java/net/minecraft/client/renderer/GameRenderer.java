// Stand-in for Minecraft's GameRenderer: the main camera, the post effect and the standard shaders.
package net.minecraft.client.renderer;

import net.minecraft.client.Camera;
import net.minecraft.client.Minecraft;

public class GameRenderer {
    private final Minecraft minecraft;
    private final Camera mainCamera = new Camera();
    private PostChain postEffect;
    /**
     * Built at class load from a name alone, whereas Minecraft loads these shaders from resources
     * and replaces them on each reload.
     */
    private static final ShaderInstance POSITION_COLOR = builtin("position_color");
    private static final ShaderInstance POSITION_TEX = builtin("position_tex");
    private static final ShaderInstance POSITION_TEX_COLOR = builtin("position_tex_color");

    public GameRenderer(Minecraft minecraft) { this.minecraft = minecraft; }

    private static ShaderInstance builtin(String name) {
        try {
            return new ShaderInstance(null, name, null);
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public Camera m_109153_() { return mainCamera; }

    public Camera getMainCamera() { return mainCamera; }

    public static ShaderInstance m_172811_() { return POSITION_COLOR; }

    public static ShaderInstance getPositionColorShader() { return m_172811_(); }

    public static ShaderInstance m_172817_() { return POSITION_TEX; }

    public static ShaderInstance m_172820_() { return POSITION_TEX_COLOR; }
}
