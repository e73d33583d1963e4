// Stand-in for Hordes' InfectionDataLoader: data-driven changes to the infection chance (none are loaded here).
package net.smileycorp.hordes.infection.data;

import net.minecraft.world.entity.LivingEntity;

public class InfectionDataLoader {
    public static final InfectionDataLoader INSTANCE = new InfectionDataLoader();

    public float getModifiedInfectChance(LivingEntity entity, float chance) {
        return Math.max(0f, Math.min(1f, chance));
    }
}
