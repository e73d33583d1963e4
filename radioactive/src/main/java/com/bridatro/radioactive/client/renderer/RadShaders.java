/*
 * Holds resource locations of post-processing shader definition files in the radioactive
 * namespace, for other code to load.
 */
package com.bridatro.radioactive.client.renderer;

import net.minecraft.resources.ResourceLocation;

public class RadShaders {
    public static final ResourceLocation TRIPPING_SHADER = new ResourceLocation("radioactive", "shaders/post/trip.json");
    /**
     * TEST points at the same trip.json file as TRIPPING_SHADER.
     */
    public static final ResourceLocation TEST = new ResourceLocation("radioactive", "shaders/post/trip.json");
    public static final ResourceLocation SEPIA = new ResourceLocation("radioactive", "shaders/post/sepia.json");
    public static final ResourceLocation CRAZY = new ResourceLocation("radioactive", "shaders/post/crazy.json");
    public static final ResourceLocation SHADERTOY = new ResourceLocation("radioactive", "shaders/post/shadertoy_overlay.json");
}
