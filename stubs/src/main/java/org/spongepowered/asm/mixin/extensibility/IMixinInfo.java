// Stand-in for Mixin's IMixinInfo: what a config plugin is told about a mixin being applied.
package org.spongepowered.asm.mixin.extensibility;

import java.util.List;

public interface IMixinInfo {
    String getName();

    String getClassName();

    List<String> getTargetClasses();
}
