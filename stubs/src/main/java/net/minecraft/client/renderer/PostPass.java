// Stand-in for Minecraft's PostPass: one named pass of a post chain.
package net.minecraft.client.renderer;

public class PostPass {
    private final String name;

    public PostPass(String name) { this.name = name; }

    public String name() { return name; }
}
