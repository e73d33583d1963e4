// Stand-in for Forge's ToolActions: the actions the stand-in's items name.
package net.minecraftforge.common;

public final class ToolActions {
    public static final ToolAction SHIELD_BLOCK = ToolAction.get("shield_block");

    private ToolActions() {}
}
