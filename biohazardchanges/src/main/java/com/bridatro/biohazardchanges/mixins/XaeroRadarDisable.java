/*
 * Hides only the radar elements of Xaero's minimap: shouldRender is answered false when the map is
 * allowed but the radar is not. When the map itself is disallowed this mixin does nothing and the
 * original method's answer stands.
 */
package com.bridatro.biohazardchanges.mixins;

import com.bridatro.biohazardchanges.client.manager.ClientMapManager;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

import xaero.hud.minimap.element.render.MinimapElementRenderLocation;
import xaero.hud.minimap.radar.render.element.RadarRenderer;

@Mixin(value = RadarRenderer.class, remap = false)
public class XaeroRadarDisable {
    @Inject(method = "shouldRender", at = @At("HEAD"), cancellable = true)
    private void handleRadarToggle(MinimapElementRenderLocation location, CallbackInfoReturnable<Boolean> cir) {
        if (ClientMapManager.isMapAllowed() && !ClientMapManager.isRadarAllowed()) {
            cir.setReturnValue(false); // Apaga el radar pero deja el resto del minimapa funcionar
        }
    }
}
