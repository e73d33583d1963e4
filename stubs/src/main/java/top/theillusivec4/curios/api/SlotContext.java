// Stand-in for Curios' SlotContext: which curio slot (identifier, entity, index) a call is about.
package top.theillusivec4.curios.api;

import net.minecraft.world.entity.LivingEntity;

public record SlotContext(String identifier, LivingEntity entity, int index, boolean cosmetic, boolean visible) {}
