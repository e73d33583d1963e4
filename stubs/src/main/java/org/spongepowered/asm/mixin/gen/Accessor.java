// Stand-in for Mixin's @Accessor annotation, kept at run time so the host can read it.
package org.spongepowered.asm.mixin.gen;

import java.lang.annotation.*;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.METHOD})
public @interface Accessor {
    String value() default "";
}
