// Stand-in for Xaero's MinimapSession: the minimap state of one play session.
package xaero.hud.minimap.module;

public class MinimapSession {
}
