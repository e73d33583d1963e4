// Stand-in for Minecraft's FireBlock: plain fire.
package net.minecraft.world.level.block;

public class FireBlock extends BaseFireBlock {
    public FireBlock(Properties properties) { super(properties); }
}
