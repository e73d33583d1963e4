// Stand-in for Minecraft's Tiers: the vanilla tool tiers the stand-in's vanilla tools are made of.
package net.minecraft.world.item;

import java.util.function.Supplier;
import net.minecraft.world.item.crafting.Ingredient;

public enum Tiers implements Tier {
    IRON(2, 250, 6.0F, 2.0F, 14, () -> Ingredient.m_43929_(Items.f_42416_));

    private final int level, uses, enchantmentValue;
    private final float speed, damage;
    private final Supplier<Ingredient> repair;

    Tiers(int level, int uses, float speed, float damage, int enchantmentValue, Supplier<Ingredient> repair) {
        this.level = level;
        this.uses = uses;
        this.speed = speed;
        this.damage = damage;
        this.enchantmentValue = enchantmentValue;
        this.repair = repair;
    }

    @Override public int m_6609_() { return uses; }
    @Override public float m_6624_() { return speed; }
    @Override public float m_6631_() { return damage; }
    @Override public int m_6604_() { return level; }
    @Override public int m_6601_() { return enchantmentValue; }
    /**
     * Builds a new Ingredient on each call, where Minecraft caches it in a lazily loaded value.
     */
    @Override public Ingredient m_6282_() { return repair.get(); }
}
