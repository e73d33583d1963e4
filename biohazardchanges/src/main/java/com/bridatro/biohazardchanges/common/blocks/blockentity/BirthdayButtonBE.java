/*
 * Drives a GeckoLib-animated button that needs two presses. On the server, the first press tells
 * the player the button hums and arms a flag, and the second press clears it. Both presses play
 * the press sound and the press animation and mark the block entity changed.
 */
package com.bridatro.biohazardchanges.common.blocks.blockentity;

import com.bridatro.biohazardchanges.common.registry.BioBlockEntities;
import com.bridatro.biohazardchanges.common.registry.BioSounds;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

import software.bernie.geckolib.animatable.GeoBlockEntity;
import software.bernie.geckolib.core.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.core.animation.AnimatableManager;
import software.bernie.geckolib.core.animation.AnimationController;
import software.bernie.geckolib.core.animation.RawAnimation;
import software.bernie.geckolib.util.GeckoLibUtil;

public class BirthdayButtonBE extends BlockEntity implements GeoBlockEntity {
    private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);
    /**
     * False means the next press is a first press. The value flips on every onInteract call, so
     * presses 1, 3 and 5 send the message.
     */
    private boolean awaitingSecondPress = false;

    public BirthdayButtonBE(BlockPos pos, BlockState state) {
        super(BioBlockEntities.BIRTHDAY_BUTTON_BE.get(), pos, state);
    }

    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
        // The default loop holds "animation.hold". The triggerable "press" plays press and then
        // reset. onInteract starts it by its controller and animation names, which must match
        // these strings.
        controllers.add(new AnimationController<>(this, "button", 0, state -> state.setAndContinue(RawAnimation.begin().thenPlayAndHold("animation.hold")))
                .triggerableAnim("press", RawAnimation.begin().thenPlay("animation.press").thenPlay("animation.reset")));
    }

    public void onInteract(Player player) {
        // Only run on the server
        if (this.f_58857_.f_46443_) return;
        // Check if this is the second press
        if (awaitingSecondPress) {
            awaitingSecondPress = false;
        } else { // It's not
            player.m_213846_(Component.m_237113_("The button hums silently. Maybe it needs another press."));
            awaitingSecondPress = true;
        }
        // Runs for both presses, after the flag has been updated.
        this.f_58857_.m_5594_(null, this.m_58899_(), BioSounds.BUTTON_PRESS.get(), SoundSource.BLOCKS, 0.3f, 1f);
        this.triggerAnim("button", "press");
        this.m_6596_();
    }

    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return cache;
    }
}
