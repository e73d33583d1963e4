// Stand-in for Mixin's @ModifyVariable annotation, kept at run time so the host can read it.
package org.spongepowered.asm.mixin.injection;

import java.lang.annotation.*;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.METHOD})
public @interface ModifyVariable {
    String[] method() default {};
    At at();
    int ordinal() default -1;
}
