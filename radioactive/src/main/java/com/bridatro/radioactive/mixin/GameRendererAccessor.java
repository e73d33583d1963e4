/*
 * Mixin accessor for GameRenderer's private postEffect field; client code casts the renderer to
 * this interface to read its current PostChain.
 */
package com.bridatro.radioactive.mixin;

import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.client.renderer.PostChain;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(GameRenderer.class)
public interface GameRendererAccessor {
    @Accessor("postEffect")
    PostChain getPostEffect();
}
