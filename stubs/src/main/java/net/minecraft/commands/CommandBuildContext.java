// Stand-in for Minecraft's CommandBuildContext: what argument types may look up while commands are registered.
package net.minecraft.commands;

/**
 * Declares no lookups, unlike Minecraft's.
 */
public interface CommandBuildContext {
}
