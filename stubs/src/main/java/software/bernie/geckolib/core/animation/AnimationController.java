// Stand-in for GeckoLib's AnimationController: keeps the current and triggered animation; runs its handler when processed.
package software.bernie.geckolib.core.animation;

import java.util.HashMap;
import java.util.Map;

import software.bernie.geckolib.core.animatable.GeoAnimatable;
import software.bernie.geckolib.core.object.PlayState;

public class AnimationController<T extends GeoAnimatable> {
    @FunctionalInterface
    public interface AnimationStateHandler<A extends GeoAnimatable> {
        PlayState handle(AnimationState<A> state);
    }

    private final T animatable;
    private final String name;
    private final int transitionLength;
    private final AnimationStateHandler<T> stateHandler;
    private final Map<String, RawAnimation> triggerableAnimations = new HashMap<>();
    private RawAnimation currentAnimation;
    private RawAnimation triggeredAnimation;
    private PlayState playState = PlayState.STOP;

    public AnimationController(T animatable, String name, int transitionTickTime, AnimationStateHandler<T> stateHandler) {
        this.animatable = animatable;
        this.name = name;
        this.transitionLength = transitionTickTime;
        this.stateHandler = stateHandler;
    }

    public AnimationController<T> triggerableAnim(String name, RawAnimation animation) {
        triggerableAnimations.put(name, animation);
        return this;
    }

    public boolean tryTriggerAnimation(String animName) {
        RawAnimation animation = triggerableAnimations.get(animName);
        if (animation == null) return false;
        triggeredAnimation = animation;
        currentAnimation = animation;
        playState = PlayState.CONTINUE;
        return true;
    }

    public void setAnimation(RawAnimation animation) {
        currentAnimation = animation;
    }

    /** Runs the handler (unless a triggered animation is playing) and returns its answer. */
    public PlayState process(AnimationState<T> state) {
        // No time passes in this stub, so a triggered animation plays until stopTriggeredAnimation
        // is called; GeckoLib clears it once it finishes and advances keyframes and transitions.
        if (triggeredAnimation != null) return playState = PlayState.CONTINUE;
        return playState = stateHandler.handle(state.withController(this));
    }

    public void stopTriggeredAnimation() {
        triggeredAnimation = null;
    }

    public boolean isPlayingTriggeredAnimation() { return triggeredAnimation != null; }

    public RawAnimation getCurrentRawAnimation() { return currentAnimation; }

    public PlayState getPlayState() { return playState; }

    public String getName() { return name; }

    public T getAnimatable() { return animatable; }

    public int getTransitionLength() { return transitionLength; }
}
