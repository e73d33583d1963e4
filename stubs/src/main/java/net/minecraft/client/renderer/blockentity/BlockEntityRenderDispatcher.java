// Stand-in for Minecraft's BlockEntityRenderDispatcher: block entities are not drawn.
package net.minecraft.client.renderer.blockentity;

public class BlockEntityRenderDispatcher {
}
