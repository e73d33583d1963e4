// Stand-in for Mixin's @Overwrite annotation, kept at run time so the host can read it.
package org.spongepowered.asm.mixin;

import java.lang.annotation.*;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.METHOD})
public @interface Overwrite {
}
