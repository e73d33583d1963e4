// Stand-in for Minecraft's AxeItem: a digger for wood that can disable shields.
package net.minecraft.world.item;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;

public class AxeItem extends DiggerItem {
    /**
     * Strips no logs, unlike Minecraft.
     */
    public AxeItem(Tier tier, float attackDamage, float attackSpeed, Item.Properties properties) {
        super(attackDamage, attackSpeed, tier, TagKey.m_203882_(Registries.f_256747_, new ResourceLocation("minecraft", "mineable/axe")), properties);
    }
}
