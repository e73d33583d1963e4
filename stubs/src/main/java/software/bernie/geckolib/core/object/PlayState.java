// Stand-in for GeckoLib's PlayState: what an animation controller's handler answers each tick.
package software.bernie.geckolib.core.object;

public enum PlayState { CONTINUE, STOP }
