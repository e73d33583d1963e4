/*
 * Keeps a static map from ids to server event handlers, which callers look up and trigger with a
 * player, a position and optional NBT. registerEvents installs the built-in spawn_firework
 * handler. It builds a firework rocket item's Fireworks NBT from the extra tag, applies an
 * optional offset to the position and adds the rocket to the player's level. get returns null for
 * an id that was never registered.
 */
package com.bridatro.biohazardchanges.common.events;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.projectile.FireworkRocketEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.phys.Vec3;

import org.jetbrains.annotations.Nullable;

public class ServerEventRegistry {

    /**
     * An unsynchronized HashMap shared by register and get.
     */
    private static final Map<ResourceLocation, IServerEvent> REGISTRY = new HashMap<>();

    /**
     * Registers a new server-side event handler.
     * @param id The unique ID for this event.
     * @param event The handler implementation.
     */
    public static void register(ResourceLocation id, IServerEvent event) {
        // A duplicate id throws instead of replacing, so the first handler registered under an id
        // stays in place.
        if (REGISTRY.containsKey(id)) {
            throw new IllegalArgumentException("Duplicate server event ID: " + id);
        }
        REGISTRY.put(id, event);
    }

    /**
     * Retrieves a registered event by ID.
     */
    public static @Nullable IServerEvent get(ResourceLocation id) {
        return REGISTRY.get(id);
    }

    /**
     * Registers all built-in server events.
     */
    public static void registerEvents() {
        // NBT type ids used below: 1 = byte, 6 = double, 8 = string, 9 = list, 10 = compound, 11 = int array
        register(
                new ResourceLocation("biohazardchanges", "spawn_firework"),
                (player, position, extra) -> {
                    ItemStack firework = new ItemStack(Items.f_42688_);

                    CompoundTag nbt = firework.m_41784_();
                    CompoundTag fireworksTag = new CompoundTag();
                    // Flight defaults to 1 and is taken from extra only when its "Flight" entry is
                    // a byte tag; an int-typed Flight is ignored.
                    byte flight = 1;
                    if (extra != null && extra.m_128425_("Flight", 1)) {
                        flight = extra.m_128445_("Flight");
                    }
                    fireworksTag.m_128344_("Flight", flight);

                    ListTag explosionsList = new ListTag();
                    // There are three cases. An "Explosions" list in extra is used as given.
                    // Otherwise a non-null extra builds one explosion from flat keys. A null extra
                    // leaves the explosion list empty.
                    if (extra != null && extra.m_128425_("Explosions", 9)) {
                        explosionsList = extra.m_128437_("Explosions", 10);
                    } else if (extra != null) {
                        CompoundTag explosionTag = new CompoundTag();

                        byte type = 0;
                        if (extra.m_128425_("Shape", 8)) {
                            // Shape names map to type bytes 1 to 4, so "star" gives 2; an unknown
                            // name or a missing or non-string Shape gives 0.
                            type = switch (extra.m_128461_("Shape")) {
                                case "large_ball" -> (byte) 1;
                                case "star"       -> (byte) 2;
                                case "creeper"    -> (byte) 3;
                                case "burst"      -> (byte) 4;
                                default           -> (byte) 0;
                            };
                        }
                        explosionTag.m_128344_("Type", type);

                        if (extra.m_128425_("Colors", 11)) {
                            // The color arrays are copied only when stored as int arrays, type 11;
                            // otherwise the key is left out.
                            explosionTag.m_128385_("Colors", extra.m_128465_("Colors"));
                        }
                        if (extra.m_128425_("FadeColors", 11)) {
                            explosionTag.m_128385_("FadeColors", extra.m_128465_("FadeColors"));
                        }

                        // The input keys HasTrail and HasTwinkle are written as Trail and Flicker,
                        // and only when they are byte tags.
                        if (extra.m_128425_("HasTrail", 1)) {
                            explosionTag.m_128379_("Trail", extra.m_128471_("HasTrail"));
                        }
                        if (extra.m_128425_("HasTwinkle", 1)) {
                            explosionTag.m_128379_("Flicker", extra.m_128471_("HasTwinkle"));
                        }

                        explosionsList.add(explosionTag);
                    }

                    fireworksTag.m_128365_("Explosions", explosionsList);
                    nbt.m_128365_("Fireworks", fireworksTag);

                    Vec3 adjusted = position;
                    // Offset must be a list, read with double elements, and holds effect only with
                    // exactly three entries, used as dx, dy and dz; any other size leaves the
                    // position unchanged.
                    if (extra != null && extra.m_128425_("Offset", 9)) {
                        ListTag off = extra.m_128437_("Offset", 6);
                        if (off.size() == 3) {
                            double dx = off.m_128772_(0);
                            double dy = off.m_128772_(1);
                            double dz = off.m_128772_(2);
                            adjusted = adjusted.m_82520_(dx, dy, dz);
                        }
                    }
                    // The rocket is created in the player's level at the adjusted coordinates with
                    // the item built above, so its flight and explosions come from that NBT.
                    FireworkRocketEntity eFirework = new FireworkRocketEntity(
                            player.m_9236_(),
                            adjusted.m_7096_(),
                            adjusted.m_7098_(),
                            adjusted.m_7094_(),
                            firework
                    );
                    player.m_9236_().m_7967_(eFirework);
                }
        );
    }
}
