// Stand-in for Minecraft's FoodData: a player's food level, saturation and exhaustion, with regeneration and starving.
package net.minecraft.world.food;

import net.minecraft.world.Difficulty;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

public class FoodData {
    private int foodLevel = 20;
    private float saturationLevel = 5.0F;
    private float exhaustionLevel;
    private int tickTimer;

    public void m_38707_(int nutrition, float saturationModifier) {
        foodLevel = Math.min(nutrition + foodLevel, 20);
        saturationLevel = Math.min(saturationLevel + nutrition * saturationModifier * 2.0F, foodLevel);
    }
    public void eat(int nutrition, float saturationModifier) { m_38707_(nutrition, saturationModifier); }
    public void m_38712_(Item item, ItemStack stack, LivingEntity entity) {
        FoodProperties food = item.m_41473_();
        if (item.m_41472_() && food != null) m_38707_(food.m_38744_(), food.m_38745_());
    }

    public void m_38710_(Player player) {
        Difficulty difficulty = player.m_9236_().m_46791_();
        if (exhaustionLevel > 4.0F) {
            exhaustionLevel -= 4.0F;
            if (saturationLevel > 0.0F) saturationLevel = Math.max(saturationLevel - 1.0F, 0.0F);
            else if (difficulty != Difficulty.PEACEFUL) foodLevel = Math.max(foodLevel - 1, 0);
        }
        boolean hurt = player.m_21223_() > 0.0F && player.m_21223_() < player.m_21233_();
        // Unlike the game, there is no faster healing from saturation at full food and no check of
        // the natural regeneration game rule; healing comes only from this 80-tick path.
        if (foodLevel >= 18 && hurt) {
            if (++tickTimer >= 80) { player.m_5634_(1.0F); m_38703_(6.0F); tickTimer = 0; }
        } else if (foodLevel <= 0) {
            if (++tickTimer >= 80) {
                if (player.m_21223_() > 10.0F || difficulty == Difficulty.HARD || player.m_21223_() > 1.0F && difficulty == Difficulty.NORMAL)
                    player.m_6469_(player.m_269291_().starve(), 1.0F);
                tickTimer = 0;
            }
        } else {
            tickTimer = 0;
        }
    }
    public void tick(Player player) { m_38710_(player); }

    public int m_38702_() { return foodLevel; }
    public int getFoodLevel() { return m_38702_(); }
    public void m_38705_(int level) { foodLevel = level; }
    public float m_38722_() { return saturationLevel; }
    public float getSaturationLevel() { return m_38722_(); }
    public void m_38717_(float level) { saturationLevel = level; }
    public boolean m_38721_() { return foodLevel < 20; }
    public boolean needsFood() { return m_38721_(); }
    public void m_38703_(float exhaustion) { exhaustionLevel = Math.min(exhaustionLevel + exhaustion, 40.0F); }
    public void addExhaustion(float exhaustion) { m_38703_(exhaustion); }
}
