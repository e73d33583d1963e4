// Stand-in for Minecraft's Biome: a biome value (the key says which).
package net.minecraft.world.level.biome;

public class Biome {
}
