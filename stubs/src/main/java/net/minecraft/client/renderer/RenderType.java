// Stand-in for Minecraft's RenderType: a named render type with its texture; sets up nothing.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.DefaultVertexFormat;
import com.mojang.blaze3d.vertex.VertexFormat;
import net.minecraft.resources.ResourceLocation;

public class RenderType {
    private static final RenderType LIGHTNING = new RenderType("lightning", null, DefaultVertexFormat.f_85815_);
    private static final RenderType LINES = new RenderType("lines", null, DefaultVertexFormat.f_85815_);
    private final String name;
    private final ResourceLocation texture;
    private final VertexFormat format;

    public RenderType(String name, ResourceLocation texture, VertexFormat format) {
        this.name = name;
        this.texture = texture;
        this.format = format;
    }

    public static RenderType m_110502_() { return LIGHTNING; }

    public static RenderType m_110504_() { return LINES; }

    /**
     * A new instance per call, compared by identity; Minecraft caches one per texture, so repeated
     * calls return the same object.
     */
    public static RenderType m_110458_(ResourceLocation texture) { return new RenderType("entity_cutout_no_cull", texture, DefaultVertexFormat.f_85812_); }

    public static RenderType m_110473_(ResourceLocation texture) { return new RenderType("entity_translucent", texture, DefaultVertexFormat.f_85812_); }

    public ResourceLocation texture() { return texture; }

    @Override
    public String toString() { return "RenderType[" + name + (texture == null ? "" : ":" + texture) + "]"; }
}
