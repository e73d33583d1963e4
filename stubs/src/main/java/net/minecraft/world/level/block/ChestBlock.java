// Stand-in for Minecraft's ChestBlock: the chest block (the mods ask only for its type).
package net.minecraft.world.level.block;

public class ChestBlock extends Block {
    public ChestBlock(Properties properties) { super(properties); }
}
