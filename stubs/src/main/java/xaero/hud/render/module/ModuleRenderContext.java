// Stand-in for Xaero's ModuleRenderContext: the screen area a HUD module is drawn in.
package xaero.hud.render.module;

public class ModuleRenderContext {
}
