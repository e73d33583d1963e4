/*
 * Mixin accessor for PostChain's private passes list, so client code can reach a chain's
 * individual PostPass entries by casting.
 */
package com.bridatro.radioactive.mixin;

import java.util.List;

import net.minecraft.client.renderer.PostChain;
import net.minecraft.client.renderer.PostPass;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(PostChain.class)
public interface PostChainAccessor {
    @Accessor("passes")
    List<PostPass> getPasses();
}
