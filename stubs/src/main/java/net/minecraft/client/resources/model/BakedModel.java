// Stand-in for Minecraft's BakedModel: a baked item or block model (no geometry here).
package net.minecraft.client.resources.model;

public interface BakedModel {
}
