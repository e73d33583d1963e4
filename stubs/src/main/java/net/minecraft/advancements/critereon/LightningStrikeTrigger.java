// Stand-in for Minecraft's LightningStrikeTrigger.
package net.minecraft.advancements.critereon;

import java.util.List;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LightningBolt;

public class LightningStrikeTrigger {
    /** No advancements are loaded by the host, so no criterion listens for this trigger. */
    public void m_153391_(ServerPlayer player, LightningBolt lightning, List<Entity> victims) {}
}
