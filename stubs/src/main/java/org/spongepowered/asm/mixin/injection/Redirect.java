// Stand-in for Mixin's @Redirect annotation, kept at run time so the host can read it.
package org.spongepowered.asm.mixin.injection;

import java.lang.annotation.*;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.METHOD})
public @interface Redirect {
    String[] method() default {};
    At at();
}
