/*
 * Moves the client's block-cracking overlay from a MegaBlock part to its controller position.
 * destroyBlockProgress calls in the start, continue and stop destroy methods go through a redirect
 * that may swap the position. The last swapped controller position is kept so that a later
 * clearing call also reaches it.
 */
package com.bridatro.biohazardchanges.mixins;

import com.bridatro.biohazardchanges.common.blocks.MegaBlock;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.MultiPlayerGameMode;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Redirect;

@Mixin(MultiPlayerGameMode.class)
public class MultiPlayerGameModeMegaBlockBreakOverlayMixin {

    /**
     * Set when a call was sent to a controller instead of the given position; null when nothing
     * needs clearing.
     */
    @Unique
    private BlockPos biohazardchanges$lastRedirectedControllerPos;

    @Redirect(
            method = {"startDestroyBlock", "continueDestroyBlock", "stopDestroyBlock"},
            at = @At(value = "INVOKE", target = "Lnet/minecraft/client/multiplayer/ClientLevel;destroyBlockProgress(ILnet/minecraft/core/BlockPos;I)V")
    )
    private void biohazardchanges$redirectDestroyBlockProgress(ClientLevel level, int breakerId, BlockPos pos, int progress) {
        // A negative progress clears the overlay. The remembered controller is cleared first,
        // because this clearing call may name the part position and would otherwise leave the
        // controller's cracks on screen.
        if (progress < 0 && biohazardchanges$lastRedirectedControllerPos != null) {
            level.m_6801_(breakerId, biohazardchanges$lastRedirectedControllerPos, progress);
            biohazardchanges$lastRedirectedControllerPos = null;
        }

        BlockPos redirectedPos = biohazardchanges$redirectToControllerIfNeeded(level, pos);
        if (!redirectedPos.equals(pos)) {
            biohazardchanges$lastRedirectedControllerPos = redirectedPos;
        }

        level.m_6801_(breakerId, redirectedPos, progress);
    }

    @Unique
    private static BlockPos biohazardchanges$redirectToControllerIfNeeded(ClientLevel level, BlockPos pos) {
        BlockState state = level.m_8055_(pos);
        if (!(state.m_60734_() instanceof MegaBlock megaBlock)) {
            return pos;
        }

        // Redirects only when the controller differs from pos and still holds the same MegaBlock.
        // The part must also have no block entity while the controller has one. If any check
        // fails, pos is kept.
        BlockPos controllerPos = megaBlock.getControllerPos(pos, state);
        if (controllerPos.equals(pos)) {
            return pos;
        }

        BlockState controllerState = level.m_8055_(controllerPos);
        if (controllerState.m_60734_() != megaBlock) {
            return pos;
        }

        BlockEntity partBe = level.m_7702_(pos);
        BlockEntity controllerBe = level.m_7702_(controllerPos);
        if (partBe == null && controllerBe != null) {
            return controllerPos;
        }
        return pos;
    }
}
