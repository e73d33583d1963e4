// Stand-in for Minecraft's Structure: a kind of structure (the registry says which); starts of it are placed in a level.
package net.minecraft.world.level.levelgen.structure;

public class Structure {
}
