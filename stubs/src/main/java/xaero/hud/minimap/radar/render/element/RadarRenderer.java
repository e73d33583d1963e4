// Stand-in for Xaero's RadarRenderer: draws radar entities on the minimap (draws nothing here).
package xaero.hud.minimap.radar.render.element;

import xaero.hud.minimap.element.render.MinimapElementRenderLocation;

public class RadarRenderer {
    public boolean shouldRender(MinimapElementRenderLocation location) {
        return true;
    }
}
