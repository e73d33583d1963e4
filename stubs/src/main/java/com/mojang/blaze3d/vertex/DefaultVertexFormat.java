// Stand-in for Blaze3D's DefaultVertexFormat: the formats the code names.
package com.mojang.blaze3d.vertex;

public class DefaultVertexFormat {
    /**
     * Formats hold only a name; Blaze3D's formats list vertex elements.
     */
    public static final VertexFormat f_85811_ = new VertexFormat("BLOCK");
    public static final VertexFormat f_85812_ = new VertexFormat("NEW_ENTITY");
    public static final VertexFormat f_85815_ = new VertexFormat("POSITION_COLOR");
    public static final VertexFormat POSITION_COLOR = f_85815_;
    public static final VertexFormat f_85817_ = new VertexFormat("POSITION_TEX");
    public static final VertexFormat f_85819_ = new VertexFormat("POSITION_TEX_COLOR");
    public static final VertexFormat f_85822_ = new VertexFormat("POSITION_COLOR_TEX_LIGHTMAP");
}
