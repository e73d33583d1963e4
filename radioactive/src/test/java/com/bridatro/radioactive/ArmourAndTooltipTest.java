/*
 * Each test drives a fresh game with text lines, Host.run returning what a line printed, and
 * checks that output by substring or through the percentage that reduction pulls from a tooltip.
 * start makes the game before every test and stop ends it after, so items, upgrades and counter
 * damage never carry into the next test.
 */
package com.bridatro.radioactive;

import static org.junit.jupiter.api.Assertions.*;

import java.util.regex.Matcher;
import java.util.regex.Pattern;
import net.minecraftforge.host.Host;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Armour upgrades at the smithing table, their extraction and the counter's repair in the crafting grid, and what tooltips show. */
class ArmourAndTooltipTest {
    private Host h;

    @BeforeEach
    void start() {
        h = new Host().start();
    }

    @AfterEach
    void stop() {
        h.stop();
    }

    /** The radiation reduction (percent) a tooltip shows, 0 without one. */
    private static int reduction(String tooltip) {
        // Only the first match counts; with none, 0 comes back, so an item without the line
        // compares as no reduction.
        Matcher m = Pattern.compile("Radiation reduction: (\\d+)%").matcher(tooltip);
        return m.find() ? Integer.parseInt(m.group(1)) : 0;
    }

    @Test
    void smithingRaisesTheArmourTierAndExtractionTakesItBack() {
        h.run("give minecraft:iron_chestplate");
        h.run("give radioactive:upgrade_1");
        h.run("give minecraft:iron_ingot");
        // The reduction before smithing is kept so tier 1 can be checked as a gain of 12 points,
        // whatever the plain chestplate shows.
        int before = reduction(h.run("tooltip minecraft:iron_chestplate"));
        assertTrue(h.run("smith radioactive:upgrade_1 minecraft:iron_chestplate minecraft:iron_ingot").contains("[smith] 1 Iron Chestplate"));
        String upgraded = h.run("tooltip minecraft:iron_chestplate");
        assertTrue(upgraded.contains("[tooltip] Anti-radiation tier: 1"), upgraded);
        assertEquals(before + 12, reduction(upgraded));
        h.run("give minecraft:shears");
        // Shears with the upgraded chestplate give back the tier-1 template and remove the tier
        // line.
        assertTrue(h.run("craft minecraft:iron_chestplate minecraft:shears").contains("[craft] 1 Anti-Radiation Upgrade I"));
        assertFalse(h.run("tooltip minecraft:iron_chestplate").contains("tier"));
    }

    @Test
    void upgradesGoOneTierAtATimeAndExtractionNeedsTheMatchingTier() {
        h.run("give minecraft:iron_chestplate");
        h.run("give radioactive:upgrade_2");
        h.run("give minecraft:iron_ingot");
        h.run("give minecraft:shears");
        // A tier-2 template cannot skip tier 1, and shears on an untiered chestplate have no tier
        // to extract, so both yield nothing.
        assertTrue(h.run("smith radioactive:upgrade_2 minecraft:iron_chestplate minecraft:iron_ingot").contains("[smith] nothing"));
        assertTrue(h.run("craft minecraft:iron_chestplate minecraft:shears").contains("[craft] nothing"));
        // The items went back: a tier-1 upgrade then takes the tier-2 template.
        h.run("give radioactive:upgrade_1");
        h.run("give minecraft:iron_ingot");
        h.run("smith radioactive:upgrade_1 minecraft:iron_chestplate minecraft:iron_ingot");
        h.run("smith radioactive:upgrade_2 minecraft:iron_chestplate minecraft:iron_ingot");
        assertTrue(h.run("tooltip minecraft:iron_chestplate").contains("[tooltip] Anti-radiation tier: 2"));
    }

    @Test
    void repairingABrokenShoddyCounterMendsItAndOnlyDamagedOnesCanBeRepaired() {
        h.run("tp 0 1 0");
        h.run("give radioactive:radioactive_test_block 8");
        h.run("give radioactive:shoddy_geiger_counter");
        h.run("give minecraft:redstone");
        h.run("give minecraft:raw_copper");
        // The counter is undamaged here, so the repair recipe of redstone, counter and raw copper
        // is refused.
        assertTrue(h.run("craft minecraft:redstone radioactive:shoddy_geiger_counter minecraft:raw_copper").contains("[craft] nothing"));
        // Eight radioactive blocks on the ring around the player at 0 1 0 give the counter strong
        // radiation over the 300 ticks that follow.
        for (String at : new String[] {"1 1 0", "-1 1 0", "0 1 1", "0 1 -1", "1 1 1", "-1 1 -1", "1 1 -1", "-1 1 1"}) h.run("useon " + at);
        h.run("tick 150");
        h.run("radiation clear");
        h.run("tick 150");
        assertTrue(h.run("tooltip radioactive:shoddy_geiger_counter").contains("Broken"));
        // The player leaves the ring before the repair, so the mended counter is read far from the
        // blocks.
        h.run("tp 100 100 100");
        assertTrue(h.run("craft minecraft:redstone radioactive:shoddy_geiger_counter minecraft:raw_copper").contains("[craft] 1 Shoddy Geiger Counter"));
        h.run("tick 20");
        assertTrue(h.run("tooltip radioactive:shoddy_geiger_counter").contains("[tooltip] Reading: Safe"));
    }

    @Test
    void tooltipsShowRadiationOfTheStackAndAbsorberTiers() {
        h.run("give radioactive:uranium_test_item 16");
        String uranium = h.run("tooltip");
        // 64 rad/s from 16 items is 4 rad/s each, the same rate as 5 items giving 20/s in the
        // exposure tests.
        assertTrue(uranium.contains("[tooltip] Radiation: 64 rad/s") && uranium.contains("[tooltip] ☢ Radioactive"), uranium);
        h.run("give radioactive:radiation_absorber_tier_2");
        assertTrue(h.run("tooltip shift radioactive:radiation_absorber_tier_2").contains("[tooltip] Tier 2"));
        h.run("give radioactive:radiation_absorber_creative");
        assertTrue(h.run("tooltip shift radioactive:radiation_absorber_creative").contains("[tooltip] Infinite energy"));
        h.run("give radioactive:industrial_tongs");
        // The plain tooltip shows the tongs' 75% reduction; the longer description lines need the
        // shift variant.
        assertTrue(h.run("tooltip radioactive:industrial_tongs").contains("[tooltip] Inventory radiation reduction: 75%"));
        String tongs = h.run("tooltip shift radioactive:industrial_tongs");
        assertTrue(tongs.contains("[tooltip] Carried, they block most radiation") && tongs.contains("[tooltip] They wear out"), tongs);
    }
}
