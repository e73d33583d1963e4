// Stand-in for Mixin's @Invoker annotation, kept at run time so the host can read it.
package org.spongepowered.asm.mixin.gen;

import java.lang.annotation.*;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.METHOD})
public @interface Invoker {
    String value() default "";
}
