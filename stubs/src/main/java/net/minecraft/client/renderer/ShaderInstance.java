// Stand-in for Minecraft's ShaderInstance: a named shader keeping its uniforms; compiles nothing.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.shaders.Uniform;
import com.mojang.blaze3d.vertex.VertexFormat;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.ResourceProvider;

public class ShaderInstance {
    private final String name;
    private final VertexFormat format;
    private final Map<String, Uniform> uniforms = new HashMap<>();

    public ShaderInstance(ResourceProvider provider, ResourceLocation location, VertexFormat format) throws IOException {
        this(provider, location.toString(), format);
    }

    public ShaderInstance(ResourceProvider provider, String name, VertexFormat format) throws IOException {
        this.name = name;
        this.format = format;
    }

    /** Every uniform the code asks for exists; values set on it are kept. */
    public Uniform m_173348_(String name) { return uniforms.computeIfAbsent(name, Uniform::new); }
}
