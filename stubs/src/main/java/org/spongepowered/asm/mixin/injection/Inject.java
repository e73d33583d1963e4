// Stand-in for Mixin's @Inject annotation, kept at run time so the host can read it.
package org.spongepowered.asm.mixin.injection;

import java.lang.annotation.*;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.METHOD})
public @interface Inject {
    String[] method() default {};
    At[] at();
    boolean cancellable() default false;
}
