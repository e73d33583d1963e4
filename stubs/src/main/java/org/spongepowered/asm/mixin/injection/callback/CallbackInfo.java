// Stand-in for Mixin's CallbackInfo: remembers whether an injected handler cancelled the call.
package org.spongepowered.asm.mixin.injection.callback;

public class CallbackInfo {
    private final String name;
    private final boolean cancellable;
    private boolean cancelled;

    public CallbackInfo(String name, boolean cancellable) {
        this.name = name;
        this.cancellable = cancellable;
    }

    public String getId() { return name; }

    public boolean isCancellable() { return cancellable; }

    public boolean isCancelled() { return cancelled; }

    public void cancel() {
        // Mixin throws its own CancellationException here, not IllegalStateException.
        if (!cancellable) throw new IllegalStateException("Call " + name + " is not cancellable");
        cancelled = true;
    }
}
