// Stand-in for Minecraft's CriteriaTriggers: the advancement triggers the mods fire.
package net.minecraft.advancements;

import net.minecraft.advancements.critereon.LightningStrikeTrigger;

public final class CriteriaTriggers {
    public static final LightningStrikeTrigger f_145089_ = new LightningStrikeTrigger();

    private CriteriaTriggers() {}
}
