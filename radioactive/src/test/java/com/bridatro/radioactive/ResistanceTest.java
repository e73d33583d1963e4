/*
 * Tests add one source of protection, most of them then 5 uranium items giving 20/s, and read the
 * resistance or the dose after one second.
 */
package com.bridatro.radioactive;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

/** Job 3: what lowers the dose: worn armour (its data, anti-radiation enchantment, upgrade tier), Rad-X, industrial tongs. */
class ResistanceTest extends PlayerSession {
    @Test
    void wornArmourWithTheAntiRadiationEnchantmentLowersTheDose() {
        run("give minecraft:iron_chestplate", "enchant @s radioactive:anti_radiation 2", "use", "give radioactive:uranium_test_item 5", "tick 20");
        // 50% resistance halves the 20 gained in the first second to 10, just as the 25% from
        // Rad-X leaves 15.
        assertTrue(h.run("radiation player get").contains("Radiation: 10.0 | Exposure: 20.0/s | Resistance: 50.0%"));
    }

    @Test
    void anUpgradedChestplateProtectsByItsTier() {
        run("give minecraft:iron_chestplate", "give radioactive:upgrade_1", "give minecraft:iron_ingot",
                "smith radioactive:upgrade_1 minecraft:iron_chestplate minecraft:iron_ingot", "use", "tick 20");
        // 22% is the 12 points from the tier-1 upgrade, as the tooltip test shows, on top of the
        // chestplate's own reduction.
        assertTrue(h.run("radiation player get").contains("Resistance: 22.0%"));
    }

    @Test
    void radXLowersTheDose() {
        run("give radioactive:radx_basic", "use", "give radioactive:uranium_test_item 5", "tick 20");
        assertTrue(h.run("radiation player get").contains("Radiation: 15.0 | Exposure: 20.0/s | Resistance: 25.0%"));
    }

    @Test
    void industrialTongsLowerTheInventorysRadiation() {
        run("give radioactive:industrial_tongs", "give radioactive:uranium_test_item 5", "tick 20");
        // Tongs cut inventory exposure by 75%, so 20/s becomes 5.0/s.
        assertTrue(h.run("radiation player get").contains("Exposure: 5.0/s"));
    }
}
