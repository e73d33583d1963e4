// Stand-in for Mixin's @At annotation, kept at run time so the host can read it.
package org.spongepowered.asm.mixin.injection;

import java.lang.annotation.*;

@Retention(RetentionPolicy.RUNTIME)
@Target({})
public @interface At {
    String value();
    String target() default "";
    int ordinal() default -1;
}
