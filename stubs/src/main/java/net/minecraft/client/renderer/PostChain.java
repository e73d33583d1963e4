// Stand-in for Minecraft's PostChain: a named list of passes; nothing is processed.
package net.minecraft.client.renderer;

import java.util.ArrayList;
import java.util.List;

public class PostChain {
    private final String name;
    private final List<PostPass> passes = new ArrayList<>();

    public PostChain(String name) { this.name = name; }

    public String name() { return name; }
}
