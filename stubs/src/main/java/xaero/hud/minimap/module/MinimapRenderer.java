// Stand-in for Xaero's MinimapRenderer: renders the minimap HUD module (draws nothing here).
package xaero.hud.minimap.module;

import net.minecraft.client.gui.GuiGraphics;
import xaero.hud.render.module.ModuleRenderContext;

public class MinimapRenderer {
    public void render(MinimapSession session, ModuleRenderContext c, GuiGraphics guiGraphics, float partialTicks) {
    }
}
