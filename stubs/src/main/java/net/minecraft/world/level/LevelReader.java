// Stand-in for Minecraft's LevelReader: block reads plus world facts.
package net.minecraft.world.level;

public interface LevelReader extends BlockGetter {
    boolean m_5776_();
    net.minecraft.core.RegistryAccess m_9598_();
}
