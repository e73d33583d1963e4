/*
 * Runs the mod's items through a started Host: text commands play the player's part, and Inside's
 * reflection helpers read the objects in the host's class loader back by their runtime member
 * names. Each test checks what the player sees in chat, action bar, tooltip, screen and sound
 * output, along with the game state behind it, such as effects, durability, velocities and saved
 * files. Two tests add HIGHEST-priority listeners to the Forge event bus, one to record render
 * state and one to refuse sleep; the firework test sends its packet directly.
 */
package com.bridatro.biohazardchanges;

import static com.bridatro.biohazardchanges.Inside.*;
import static org.junit.jupiter.api.Assertions.*;

import com.google.gson.JsonParser;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.Consumer;
import net.minecraftforge.host.Host;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** The button, ID card, med deck, shields, armour and timelines of biohazardchanges, as a player uses them. */
class PlayerGearTest {
    /**
     * The class holding the deferred registers, read by registered() to fetch an item by field
     * name.
     */
    private static final String ITEMS = "com.bridatro.biohazardchanges.common.registry.BioItems";
    private static final String HINT = "[chat] The button hums silently. Maybe it needs another press.";
    private Host h;

    @BeforeEach
    void start() {
        h = new Host().start();
    }

    @AfterEach
    void stop() {
        h.stop();
    }

    @Test
    void birthdayButtonPlaysSoundAndAnimationAndHintsOnTheFirstPressOfEachPair() throws Exception {
        h.run("setblock 0 0 2 biohazardchanges:birthday_button");
        // Three presses in a row: the first and third show the hint and the second shows no chat,
        // so the hint marks the first press of each pair.
        String first = h.run("useon 0 0 2"), second = h.run("useon 0 0 2"), third = h.run("useon 0 0 2");
        for (String press : List.of(first, second, third)) assertTrue(press.contains("[sound] biohazardchanges:button_press"), press);
        assertTrue(first.contains(HINT) && third.contains(HINT));
        assertFalse(second.contains("[chat]"));
        // The block entity is fetched from the player's level at (0, 0, 2) through m_7702_, and
        // its "button" controller must be playing a triggered animation.
        Object be = call(call(player(h), "m_9236_"), "m_7702_", make("net.minecraft.core.BlockPos", 0, 0, 2));
        Object button = call(call(call(call(be, "getAnimatableInstanceCache"), "getManagerForId", 0L), "getAnimationControllers"), "get", "button");
        assertEquals(true, call(button, "isPlayingTriggeredAnimation"));
    }

    @Test
    void idCardBindsOnFirstUseShowsOwnerAndTierAndSavesTheCardLayout() throws Exception {
        // The file is deleted first so that the read at the end proves this run wrote it; the game
        // directory comes from host.gameDir and defaults to the working directory.
        Path layout = Path.of(System.getProperty("host.gameDir", "."), "config", "biohazardchanges_card_layout.json");
        Files.deleteIfExists(layout);
        // The member lists download on their own thread as the game starts; the player gets to the card once they are in.
        var getGroup = type("com.bridatro.biohazardchanges.common.members.SpecialMembersManager").getMethod("getGroup", String.class);
        // Polls every 10 ms, for up to 60 seconds, until getGroup("Dev") returns something.
        for (long end = System.nanoTime() + 60_000_000_000L; getGroup.invoke(null, "Dev") == null && System.nanoTime() < end; ) Thread.sleep(10);
        h.run("give biohazardchanges:id_card");
        assertTrue(h.run("tooltip").contains("[tooltip] Unbound: use it to bind it to yourself"));
        assertTrue(h.run("use").contains("[actionbar] ID Card bound to Dev"));
        // "Dev" is on the dev list the member list stand-in serves.
        String tooltip = h.run("tooltip");
        assertTrue(tooltip.contains("[tooltip] Owner: Dev, Survivor #8597") && tooltip.contains("[tooltip] Tier: Developer"), tooltip);
        String card = h.run("frame");
        assertTrue(card.contains("[screen] Dev") && card.contains("[screen] ID: 8597"), card);
        h.run("key l");
        h.run("key right");
        h.run("key s");
        var saved = JsonParser.parseString(Files.readString(layout)).getAsJsonObject();
        assertEquals(42.5, saved.getAsJsonObject("id_card").getAsJsonObject("name").get("x").getAsDouble());
    }

    @Test
    void medDeckCarriedLiftsTheInfectionSlowdownAndUsedGivesImmunityThenWaitsOutItsCooldown() throws Exception {
        Object player = player(h);
        Object infected = registered("net.smileycorp.hordes.infection.HordesInfection", "INFECTED");
        // 6000 ticks of INFECTED; after that the speed attribute must hold the modifier with the
        // slowdown UUID.
        call(player, "m_7292_", make("net.minecraft.world.effect.MobEffectInstance", infected, 6000));
        Object speed = call(player, "m_21051_", stat("net.minecraft.world.entity.ai.attributes.Attributes", "f_22279_"));
        UUID slowdown = UUID.fromString("05d68949-cb8b-4031-92a6-bd75e42b5cdd");
        assertNotNull(call(speed, "m_22111_", slowdown));
        h.run("give biohazardchanges:meddeck");
        assertTrue(h.run("tooltip").contains("[tooltip] Status: infected"));
        // One tick with the deck in the inventory removes that modifier.
        h.run("tick");
        assertNull(call(speed, "m_22111_", slowdown));

        Object immunity = registered("net.smileycorp.hordes.infection.HordesInfection", "IMMUNITY");
        h.run("use");
        assertEquals(300, call(call(player, "m_21124_", immunity), "m_19557_"));
        h.run("tick 100");
        // A use 100 ticks after the first gives no new dose, so the 300-tick immunity shows 300 −
        // 100 = 200 left.
        h.run("use");
        assertEquals(200, call(call(player, "m_21124_", immunity), "m_19557_"), "no second dose during the cooldown");
        h.run("tick 500");
        // 600 ticks after the first use a new 300-tick dose is given, so the cooldown lies between
        // 100 and 600 ticks.
        h.run("use");
        assertEquals(300, call(call(player, "m_21124_", immunity), "m_19557_"));
    }

    @Test
    void riotShieldBashPushesAndSlowsWhatIsInFrontCostsDurabilityAndWaitsItsCooldown() throws Exception {
        h.run("give biohazardchanges:riot_shield");
        // The horse is summoned 2 blocks toward +z, so a positive z velocity after the bash means
        // it was pushed away.
        h.run("summon minecraft:zombie_horse ~ ~ ~2");
        h.run("use hold");
        h.run("tick 6");
        assertTrue(h.run("attack").contains("[sound] minecraft:item.shield.block"));
        Object player = player(h), horse = horseOf(player);
        assertTrue((double) field(call(horse, "m_20184_"), "f_82481_") > 0, "pushed away from the player");
        assertNotNull(call(horse, "m_21124_", stat("net.minecraft.world.effect.MobEffects", "f_19597_")));
        // Each bash costs 2 durability, 2 after the first and 4 after the second; the empty reply
        // in between shows the cooldown, which ends within 40 ticks.
        assertEquals(2, call(call(player, "m_21205_"), "m_41773_"));
        assertEquals("", h.run("attack"), "cooling down");
        h.run("tick 40");
        assertTrue(h.run("attack").contains("[sound] minecraft:item.shield.block"));
        assertEquals(4, call(call(player, "m_21205_"), "m_41773_"));
    }

    @Test
    void anArrowHittingARaisedShieldIsDeflectedAndSparksAreSent() throws Exception {
        h.run("give biohazardchanges:riot_shield");
        // The arrow starts 15 blocks toward +z and 2.5 up, moving −2 in z toward the player; the
        // particle count is taken before the shield goes up.
        h.run("summon minecraft:arrow ~ ~2.5 ~15 0 0 -2");
        int particles = particles().size();
        h.run("use hold");
        h.run("tick 8");
        Object player = player(h);
        assertTrue((int) call(call(player, "m_21205_"), "m_41773_") > 0, "the shield took the hit");
        // Any arrow still present must move in +z, away from the player; an arrow for which
        // m_213877_ is true is skipped.
        for (Object e : (List<?>) call(call(player, "m_9236_"), "entities"))
            if (e.getClass().getSimpleName().equals("Arrow") && !(boolean) call(e, "m_213877_"))
                assertTrue((double) field(call(e, "m_20184_"), "f_82481_") > 0, "sent back");
        assertTrue(particles().size() > particles, "sparks");
    }

    @Test
    void aRaisedWedgeShieldStopsAnAxeAttackFromAnySide() throws Exception {
        h.run("give biohazardchanges:wedge_shield");
        h.run("join Bob");
        h.run("as Bob give minecraft:iron_axe");
        h.run("use hold");
        h.run("tick 6");
        Object player = player(h);
        assertTrue(h.run("as Bob attack").contains("[sound] minecraft:item.shield.block"), "Bob hits Dev's side");
        // With the shield raised, Dev keeps full health, 20.0, even though Bob's hit comes from
        // the side.
        assertEquals(20.0f, call(player, "m_21223_"));
        // A second use lowers the shield, and Bob's next hit then costs health.
        h.run("use");
        h.run("as Bob attack");
        assertTrue((float) call(player, "m_21223_") < 20.0f, "lowered, the shield stops nothing");
    }

    @Test
    void armourIsWornIronAndRustedHelmetsHideTheHatLayerAndTheFleijaTimelinePlays() throws Exception {
        // Whether the hat layer is still hidden when the player's render ends (before the mod shows it again).
        List<Boolean> hatShown = new ArrayList<>();
        AtomicBoolean spying = new AtomicBoolean(true);
        Consumer<Object> spy = e -> {
            // At the end of each player render, reads the visibility flag of the model's f_102809_
            // part and adds one entry while spying is on; uncheck lets the reflective reads throw
            // inside a Consumer.
            if (spying.get()) hatShown.add((Boolean) uncheck(() -> field(field(call(call(e, "getRenderer"), "m_7200_"), "f_102809_"), "f_104207_")));
        };
        // The host is restarted for each helmet and the listener added after each start; the
        // expected [false, false, true] needs exactly one entry per frame, and the first pass also
        // stops the host from start().
        for (String helmet : List.of("iron_helmet", "rusted_helmet", "leather_ushanka")) {
            h.stop();
            h = new Host().start();
            call(stat("net.minecraftforge.common.MinecraftForge", "EVENT_BUS"), "addListener", stat("net.minecraftforge.eventbus.api.EventPriority", "HIGHEST"),
                    false, type("net.minecraftforge.client.event.RenderLivingEvent$Post"), spy);
            h.run("give biohazardchanges:" + helmet);
            h.run("use");
            Object head = call(player(h), "m_6844_", stat("net.minecraft.world.entity.EquipmentSlot", "HEAD"));
            // The field name is the helmet id upper-cased, so rusted_helmet is looked up as
            // RUSTED_HELMET in BioItems.
            assertSame(registered(ITEMS, helmet.toUpperCase()), call(head, "m_41720_"));
            h.run("frame");
        }
        // Spying stops before the Fleija frames below, so they add nothing to hatShown.
        spying.set(false);
        assertEquals(List.of(false, false, true), hatShown);

        h.run("give biohazardchanges:fleija_trigger");
        h.run("use");
        h.run("tick 30");
        h.run("frame");
        // The instance is matched by position (0.5, 0.05, 0.5) and an age of exactly 30 after the
        // 30 ticks run.
        Object playing = null;
        for (Object i : (List<?>) call(stat("com.bridatro.biohazardchanges.client.vfx.VfxManager", "getInstance"), "getActiveInstances"))
            if (call(call(i, "getPosition"), "toString").equals("(0.5, 0.05, 0.5)") && (int) call(i, "getAge") == 30) playing = i;
        assertNotNull(playing);
        assertTrue((float) call(playing, "getFloatValue", "charge_scale") > 0.5f);
        // Bob's trigger reaches Dev's client once when used beside Dev, and not from 200 blocks away.
        for (String line : List.of("join Bob", "as Bob give biohazardchanges:fleija_trigger", "as Bob tp 200 0 0", "as Bob use", "as Bob tp 1 0 0", "as Bob use"))
            h.run(line);
        List<String> others = new ArrayList<>();
        for (Object i : (List<?>) call(stat("com.bridatro.biohazardchanges.client.vfx.VfxManager", "getInstance"), "getActiveInstances"))
            if (i != playing) others.add((String) call(call(i, "getPosition"), "toString"));
        // Leaving playing out, the only instance expected is Bob's, at (1.5, 0.05, 0.5) from his
        // spot at (1, 0, 0).
        assertEquals(List.of("(1.5, 0.05, 0.5)"), others);
    }

    @Test
    void aSpawnFireworkPacketLaunchesTheRocketItDescribesMovedByAThreePartOffset() throws Exception {
        // The three-part offset (1, 2, 3) moves the rocket from (3, 1, 3) to (4, 3, 6); a two-part
        // offset is not applied, which leaves (3, 1, 3).
        Object shifted = trigger(List.of(1.0, 2.0, 3.0)), unshifted = trigger(List.of(1.0, 2.0));
        assertEquals("(4.0, 3.0, 6.0)", call(call(shifted, "m_20182_"), "toString"));
        assertEquals("(3.0, 1.0, 3.0)", call(call(unshifted, "m_20182_"), "toString"));
        Object fireworks = call(call(call(shifted, "getItem"), "m_41783_"), "m_128469_", "Fireworks");
        assertEquals((byte) 2, call(fireworks, "m_128445_", "Flight"));
        // Flight 2 must come through, and the "star" shape must come back as explosion Type byte
        // 2.
        assertEquals((byte) 2, call(call(call(fireworks, "m_128437_", "Explosions", 10), "m_128728_", 0), "m_128445_", "Type"));
    }

    @Test
    void usingABedSetsTheRespawnPointEvenWhenSleepFailsButNotWhereSleepIsImpossible() throws Exception {
        AtomicBoolean impossible = new AtomicBoolean(true);
        Object notHere = stat("net.minecraft.world.entity.player.Player$BedSleepingProblem", "NOT_POSSIBLE_HERE");
        // While impossible is true, the listener answers every sleep attempt with
        // NOT_POSSIBLE_HERE.
        Consumer<Object> answer = e -> { if (impossible.get()) call(e, "setResult", notHere); };
        call(stat("net.minecraftforge.common.MinecraftForge", "EVENT_BUS"), "addListener", stat("net.minecraftforge.eventbus.api.EventPriority", "HIGHEST"),
                false, type("net.minecraftforge.event.entity.player.PlayerSleepInBedEvent"), answer);
        h.run("setblock 3 0 0 minecraft:red_bed");
        try {
            String refused = h.run("useon 3 0 0");
            assertTrue(refused.contains("[actionbar] You can't sleep here") && !refused.contains("Respawn point set"), refused);
            // A sleep refused as impossible must set no respawn point, so m_8961_ stays null.
            assertNull(call(player(h), "m_8961_"));
        } finally {
            // Clearing the flag in finally lets the listener, which stays registered, pass the
            // second click.
            impossible.set(false);
        }
        String out = h.run("useon 3 0 0");
        // Once the listener stops answering, the sleep still fails as too far away, yet the
        // respawn point is set at the bed, (3, 0, 0).
        assertTrue(out.contains("[chat] Respawn point set") && out.contains("[actionbar] You may not rest now; the bed is too far away"), out);
        assertEquals(make("net.minecraft.core.BlockPos", 3, 0, 0), call(player(h), "m_8961_"));
    }

    /** Sends the spawn_firework event at (3, 1, 3) as a client does, with a star shape, flight 2 and the offset; returns the rocket. */
    private Object trigger(List<Double> offset) throws Exception {
        Object extra = make("net.minecraft.nbt.CompoundTag"), list = make("net.minecraft.nbt.ListTag");
        call(extra, "m_128359_", "Shape", "star");
        call(extra, "m_128344_", "Flight", (byte) 2);
        var doubleTag = type("net.minecraft.nbt.DoubleTag").getMethod("m_128500_", double.class);
        for (double d : offset) call(list, "add", doubleTag.invoke(null, d));
        call(extra, "m_128365_", "Offset", list);
        Object packet = make("com.bridatro.biohazardchanges.common.network.TriggerServerEventPacket",
                make("net.minecraft.resources.ResourceLocation", "biohazardchanges", "spawn_firework"), make("net.minecraft.world.phys.Vec3", 3.0, 1.0, 3.0), extra);
        // The list is read again after the send, so it must be a live view; exactly one new entity
        // is expected, and it is returned from index before.
        List<?> entities = (List<?>) call(call(player(h), "m_9236_"), "entities");
        int before = entities.size();
        call(stat("com.bridatro.biohazardchanges.common.network.NetworkHandler", "INSTANCE"), "sendToServer", packet);
        assertEquals(before + 1, entities.size());
        return entities.get(before);
    }

    private Object horseOf(Object player) {
        // Takes the first entity whose simple class name is ZombieHorse, and fails the test with
        // an AssertionError when there is none.
        for (Object e : (List<?>) call(call(player, "m_9236_"), "entities"))
            if (e.getClass().getSimpleName().equals("ZombieHorse")) return e;
        throw new AssertionError("no horse");
    }

    private static List<?> particles() throws ReflectiveOperationException {
        // Reads the client's particle list, used to count sparks before and after a hit.
        return (List<?>) call(field(stat("net.minecraft.client.Minecraft", "m_91087_"), "f_91061_"), "particles");
    }

    /**
     * Get lets a lambda throw checked exceptions; uncheck rethrows any of them as
     * IllegalStateException so the lambda fits in a Consumer.
     */
    private interface Get { Object get() throws Exception; }

    private static Object uncheck(Get g) {
        try {
            return g.get();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
