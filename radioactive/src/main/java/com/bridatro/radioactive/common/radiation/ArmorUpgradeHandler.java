package com.bridatro.radioactive.common.radiation;

import com.bridatro.radioactive.common.config.RadioactiveCommonConfigs;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.fml.common.Mod;

/**
 * Handles radiation reduction upgrades for armor items.
 *
 * Tracks upgrade tiers, applies radiation resistance values, and manages custom NBT data on armor stacks.
 *
 * Upgrade Tiers:
 * 1 - Basic radiation protection (~12% resistance)
 * 2 - Intermediate protection (~16% resistance)
 * 3 - Advanced protection (~20% resistance)
 *
 **/
@Mod.EventBusSubscriber(modid = "radioactive")
public class ArmorUpgradeHandler
{
    private static final String RADIATION_REDUCTION_TAG = "radiation_reduction";
    private static final String UPGRADE_TIER_TAG = "upgrade_tier";

    /*
     * Applies an upgrade to an armor item, setting its radiation reduction and tier.
     * @param armor The armor ItemStack.
     * @param tier  The upgrade tier to apply (1, 2, or 3).
     */
    public static void applyUpgrade(ItemStack armor, int tier)
    {
        // This creates the stack's tag if absent, so even a rejected upgrade leaves an empty tag
        // on the stack.
        CompoundTag nbt = armor.m_41784_();
        int currentTier = getArmorTier(armor);
        // Only apply upgrade if it's better than what's already applied
        if (tier > currentTier)
        {
            // Get the reduction value for this tier
            float reductionToAdd = getReductionForTier(tier);
            // Subtract the reduction from the previously applied tier (if any)
            float hadReduction = getReductionForTier(currentTier);
            // Calculate the new total reduction (updated)
            float currentReduction = getArmorReduction(armor);
            // Swaps the old tier's share for the new one while keeping any extra reduction set
            // directly. With defaults, going from tier 1 to 3 on a stored 0.12 gives 0.12 + 0.20 -
            // 0.12 = 0.20.
            float newTotalReduction = currentReduction + reductionToAdd - hadReduction;
            // Set the new reduction value and upgrade tier
            nbt.m_128350_(RADIATION_REDUCTION_TAG, newTotalReduction);
            nbt.m_128405_(UPGRADE_TIER_TAG, tier);
        }
    }

    /**
     * Downgrades the armor upgrade by one tier, or removes the upgrade if at tier 1
     *
     * @param armor The armor ItemStack.
     */
    public static void downgradeArmor(ItemStack armor)
    {
        CompoundTag nbt = armor.m_41784_();
        // A missing tier reads as 0, so a stack with no upgrade also takes this branch and has
        // both keys removed.
        if(nbt.m_128451_(UPGRADE_TIER_TAG) <= 1)
        {
            nbt.m_128473_(RADIATION_REDUCTION_TAG);
            nbt.m_128473_(UPGRADE_TIER_TAG);
        }
        else
        {
            int currentTier = nbt.m_128451_(UPGRADE_TIER_TAG);
            // Unlike applyUpgrade, this overwrites the reduction with the lower tier's value,
            // dropping any extra reduction set through the float overload.
            float reduction = getReductionForTier(currentTier - 1);
            nbt.m_128350_(RADIATION_REDUCTION_TAG, reduction);
            nbt.m_128405_(UPGRADE_TIER_TAG, currentTier - 1);
        }
    }
    /**
     * Downgrades the armor upgrade to a given lower tier, or removes all upgrades if below 1.
     *
     * @param armor The armor ItemStack.
     * @param newTier New tier to assign (or 0 to remove upgrades).
     */
    public static void downgradeArmor(ItemStack armor, int newTier)
    {
        CompoundTag nbt = armor.m_41784_();
        // Zero or negative removes the upgrade entirely. Tiers above 3 are stored but map to 0
        // reduction.
        if(newTier < 1)
        {
            nbt.m_128473_(RADIATION_REDUCTION_TAG);
            nbt.m_128473_(UPGRADE_TIER_TAG);
        }
        else
        {
            // The tier is written as given without checking that it is lower than the current one.
            float reduction = getReductionForTier(newTier);
            nbt.m_128350_(RADIATION_REDUCTION_TAG, reduction);
            nbt.m_128405_(UPGRADE_TIER_TAG, newTier);
        }
    }

    /**
     * Retrieves the current radiation resistance percentage from armor NBT.
     *
     * @param armor The armor ItemStack to query.
     * @return Radiation reduction value, or 0 if none is stored.
     */
    public static float getArmorReduction(ItemStack armor)
    {
        // Checked first so a plain stack is not given a tag just by being read.
        if (!armor.m_41782_()) // Check if the ItemStack has NBT data
        {
            return 0.0f; // Default reduction if NBT data is missing
        }
        CompoundTag nbt = armor.m_41783_();
        if (nbt != null && nbt.m_128441_(RADIATION_REDUCTION_TAG))
        {
            return nbt.m_128457_(RADIATION_REDUCTION_TAG); // Get the reduction value
        }
        return 0.0f; // Default reduction if not set
    }

    /**
     * Retrieves the current upgrade tier from the armor NBT.
     *
     * @param armor The armor ItemStack to query.
     * @return Upgrade tier, or 0 if none is stored.
     */
    public static int getArmorTier(ItemStack armor)
    {
        if (!armor.m_41782_()) // Check if the ItemStack has NBT data
        {
            return 0; // Default tier if NBT data is missing
        }
        CompoundTag nbt = armor.m_41783_();
        if (nbt != null && nbt.m_128441_(UPGRADE_TIER_TAG))
        {
            return nbt.m_128451_(UPGRADE_TIER_TAG); // Get the upgrade tier
        }
        return 0; // Default tier if not set
    }

    /**
     * Directly sets the radiation reduction amount for an armor stack.
     *
     * @param armor     ItemStack to modify.
     * @param reduction Reduction percentage to apply.
     */
    public static void applyUpgrade(ItemStack armor, float reduction)
    {
        CompoundTag nbt = armor.m_41784_();
        // Only the reduction is set; the tier is left as is, so a later tier upgrade adds onto
        // this value.
        nbt.m_128350_(RADIATION_REDUCTION_TAG, reduction);
    }

    /**
     * Retrieves the radiation reduction percentage based on the given tier.
     *
     * Reduction values are configurable via Forge config.
     *
     * @param tier  The upgrade tier (1-3).
     * @return      Corresponding radiation reduction value.
     */
    public static float getReductionForTier(int tier)
    {
        float reduction;
        switch (tier)
        {
            case 1:
                // The literal defaults apply only while the config value holder is null, for
                // example before the config is built.
                reduction = RadioactiveCommonConfigs.TIER_1_RADIATION_REDUCTION != null ? RadioactiveCommonConfigs.TIER_1_RADIATION_REDUCTION.get().floatValue() : 0.12f; // 12% reduction
                break;
            case 2:
                reduction = RadioactiveCommonConfigs.TIER_2_RADIATION_REDUCTION != null ? RadioactiveCommonConfigs.TIER_2_RADIATION_REDUCTION.get().floatValue() : 0.16f; // 16% reduction
                break;
            case 3:
                reduction = RadioactiveCommonConfigs.TIER_3_RADIATION_REDUCTION != null ? RadioactiveCommonConfigs.TIER_3_RADIATION_REDUCTION.get().floatValue() : 0.20f; // 20% reduction
                break;
            default:
                // Tier 0 lands here, which lets applyUpgrade subtract nothing when there was no
                // previous tier.
                reduction = 0.0f; // No reduction for unknown tiers
                break;
        }
        return reduction;
    }
}
