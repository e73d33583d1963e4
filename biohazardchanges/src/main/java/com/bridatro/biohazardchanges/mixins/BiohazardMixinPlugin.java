/*
 * Mixin config plugin that gates three Xaero-targeting mixins on whether their target mod's
 * classes can be found; every other mixin applies. Presence is probed by looking up .class
 * resources on this plugin's class loader. The result is cached in static Booleans on first use,
 * so each check costs one lookup per process.
 */
package com.bridatro.biohazardchanges.mixins;

import java.util.List;
import java.util.Set;

import org.objectweb.asm.tree.ClassNode;
import org.spongepowered.asm.mixin.extensibility.IMixinConfigPlugin;
import org.spongepowered.asm.mixin.extensibility.IMixinInfo;

/**
 * Conditional mixin loader.
 * - Never loads XaeroControlMixin if WorldMap is NOT present.
 * - Never loads XaeroMinimapHUDControl if Xaero's Minimap is NOT present.
 */
public class BiohazardMixinPlugin implements IMixinConfigPlugin {

    /**
     * Mixin class names arrive fully qualified, so each comparison adds this package prefix.
     */
    private static final String PKG = "com.bridatro.biohazardchanges.mixins.";

    /**
     * A null value means the check has not run yet; the matching is...Present method sets it once.
     */
    private static Boolean xaeroWorldmapPresent;
    private static Boolean xaeroMinimapPresent;

    @Override public void onLoad(String mixinPackage) {}
    @Override public String getRefMapperConfig() { return null; }

    @Override
    public boolean shouldApplyMixin(String targetClassName, String mixinClassName) {
        if (mixinClassName == null) return true;

        if (mixinClassName.equals(PKG + "XaeroControlMixin")) {
            return isXaeroWorldMapPresent();
        }

        if (mixinClassName.equals(PKG + "XaeroMinimapHUDControl")) {
            return isXaeroMinimapPresent();
        }

        // The radar mixin targets a minimap class, so it uses the same minimap check.
        if (mixinClassName.equals(PKG + "XaeroRadarDisable")) {
            return isXaeroMinimapPresent();
        }

        return true;
    }

    @Override public void acceptTargets(Set<String> myTargets, Set<String> otherTargets) {}
    @Override public List<String> getMixins() { return null; }
    @Override public void preApply(String targetClassName, ClassNode targetClass, String mixinClassName, IMixinInfo mixinInfo) {}
    @Override public void postApply(String targetClassName, ClassNode targetClass, String mixinClassName, IMixinInfo mixinInfo) {}

    private static boolean isXaeroWorldMapPresent() {
        if (xaeroWorldmapPresent == null) {
            xaeroWorldmapPresent = classResourceExists("xaero.map.misc.Misc");
        }
        return xaeroWorldmapPresent;
    }

    private static boolean isXaeroMinimapPresent() {
        if (xaeroMinimapPresent == null) {
            // Either of the two minimap classes counts, so one missing class alone does not
            // disable the minimap mixins.
            xaeroMinimapPresent =
                    classResourceExists("xaero.hud.minimap.module.MinimapRenderer")
                            || classResourceExists("xaero.hud.minimap.radar.render.element.RadarRenderer");
        }
        return xaeroMinimapPresent;
    }

    private static boolean classResourceExists(String className) {
        // For example, "xaero.map.misc.Misc" becomes "xaero/map/misc/Misc.class". Looking up the
        // resource avoids loading the class itself. A null class loader counts as absent.
        String res = className.replace('.', '/') + ".class";
        ClassLoader cl = BiohazardMixinPlugin.class.getClassLoader();
        return cl != null && cl.getResource(res) != null;
    }
}
