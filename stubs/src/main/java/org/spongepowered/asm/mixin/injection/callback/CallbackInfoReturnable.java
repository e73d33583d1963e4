// Stand-in for Mixin's CallbackInfoReturnable: a CallbackInfo that also holds the return value.
package org.spongepowered.asm.mixin.injection.callback;

public class CallbackInfoReturnable<R> extends CallbackInfo {
    private R returnValue;

    public CallbackInfoReturnable(String name, boolean cancellable) { super(name, cancellable); }

    public CallbackInfoReturnable(String name, boolean cancellable, R returnValue) {
        super(name, cancellable);
        this.returnValue = returnValue;
    }

    public void setReturnValue(R returnValue) {
        // Stored before cancel() may throw; Mixin cancels first.
        this.returnValue = returnValue;
        cancel();
    }

    public R getReturnValue() { return returnValue; }
}
