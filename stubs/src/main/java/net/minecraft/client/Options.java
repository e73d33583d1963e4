// Stand-in for Minecraft's Options: the key mappings and the hide-GUI flag.
package net.minecraft.client;

import org.lwjgl.glfw.GLFW;

public class Options {
    public final KeyMapping f_92092_ = new KeyMapping("key.inventory", GLFW.GLFW_KEY_E, "key.categories.inventory");
    /** All key mappings made so far (mods' ones are made before the client starts). */
    public KeyMapping[] f_92059_ = KeyMapping.all();
    /** hideGui: the HUD is not drawn on frame. */
    public boolean f_92062_;
}
