package com.bridatro.radioactive.common.items;

import com.bridatro.radioactive.common.config.RadioactiveCommonConfigs;
import com.bridatro.radioactive.common.network.NetworkHandler;
import com.bridatro.radioactive.common.network.packets.S2CGeigerBrokenPacket;
import com.bridatro.radioactive.common.network.packets.S2CGeigerUpdatePacket;
import com.bridatro.radioactive.common.radiation.RadiationHelper;
import com.bridatro.radioactive.common.registries.RadSounds;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.Tags;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import top.theillusivec4.curios.api.SlotContext;
import top.theillusivec4.curios.api.type.capability.ICurioItem;

/**
 * Geiger counter that reads the player's shielded radiation rate with quality-based random error
 * and wears out under heavy exposure. Every piece of state is kept in the stack's NBT, so each
 * stack has its own quality, reading and broken flag.
 */
public class ItemShoddyGeigerCounter extends ItemWithShiftTooltip implements ICurioItem {
    // Tick interval - how often geiger counter checks and updates (in ticks)
    private static final int TICK_INTERVAL = 15; // Every 0.75 seconds
    // NBT keys for geiger counter data
    public static final String KEY_LAST_READING = "last_reading";
    private static final String KEY_QUALITY = "quality";
    private static final String KEY_TICK_COUNTER = "tick_counter";
    public static final String KEY_BROKEN = "broken"; // Track broken state

    private static final int DURABILITY = 500;

    // Base effective rate at which the counter starts taking damage (scaled by quality)
    private final float RADIOACTIVE_RATE_LIMIT = 30.0f;

    public ItemShoddyGeigerCounter(Properties properties) {
        super(properties.m_41503_(DURABILITY));  // Use the Properties object directly
    }

    @Override
    public void m_6883_(@NotNull ItemStack stack, @NotNull Level level, @NotNull Entity entity, int slot, boolean selected) {
        // Only runs when the stack is in a hand or in the first nine inventory slots, which are
        // the hotbar. Stacks deeper in the inventory stay idle.
        if (entity instanceof Player player) {
            // Check if this is the selected item or in hotbar
            boolean isHeld = player.m_21205_() == stack || player.m_21206_() == stack;
            boolean inHotbar = false;

            if (!isHeld) {
                // Check hotbar slots
                for (int i = 0; i < 9; i++) {
                    // Compares by reference, so only this exact stack instance counts, not an
                    // equal copy.
                    if (player.m_150109_().m_8020_(i) == stack) {
                        inHotbar = true;
                        break;
                    }
                }
            }

            if (isHeld || inHotbar) {
                doGeigerCounter(stack, player, level);
            }
        }
    }

    @Override
    public void curioTick(SlotContext slotContext, ItemStack stack) {
        // Curio slots always run the counter, without the hotbar check.
        if (slotContext.entity() instanceof Player player) {
            doGeigerCounter(stack, player, player.m_9236_());
        }
    }

    @Override
    public void m_7836_(ItemStack stack, Level level, Player player) {
        RandomSource random = level.m_213780_();

        // Initialize NBT data
        CompoundTag tag = stack.m_41784_();
        if (!tag.m_128441_(KEY_LAST_READING)) tag.m_128350_(KEY_LAST_READING, 0.0f);
        if (!tag.m_128441_(KEY_QUALITY)) tag.m_128350_(KEY_QUALITY, random.m_188501_()); // Random quality 0-1
        if (!tag.m_128441_(KEY_BROKEN)) tag.m_128379_(KEY_BROKEN, false); // Start unbroken
        if (!tag.m_128441_(KEY_TICK_COUNTER)) tag.m_128405_(KEY_TICK_COUNTER, 0);

        stack.m_41751_(tag);
    }

    private void doGeigerCounter(ItemStack stack, Player player, Level level) {
        // Use a tick counter to update less frequently
        CompoundTag tag = stack.m_41784_();
        int tickCounter = tag.m_128451_(KEY_TICK_COUNTER);

        tickCounter++;

        // Missing keys are filled here as well as on craft, since stacks obtained without crafting
        // would otherwise lack a quality.
        if(!tag.m_128441_(KEY_BROKEN)) tag.m_128379_(KEY_BROKEN, false);
        if(!tag.m_128441_(KEY_QUALITY)) tag.m_128350_(KEY_QUALITY, level.m_213780_().m_188501_());

        float quality = tag.m_128457_(KEY_QUALITY);
        // Stored quality above 1 is clamped and written back, so the interval stays at 5 ticks or
        // more and the error margin never goes negative.
        if(quality > 1f) {
            quality = Math.min(1, quality);
            tag.m_128350_(KEY_QUALITY, quality);
        }

        // Only update when counter reaches interval
        if (tickCounter < (TICK_INTERVAL - (10 * quality))) {
            tag.m_128405_(KEY_TICK_COUNTER, tickCounter);
            return;
        }

        // Reset counter
        tag.m_128405_(KEY_TICK_COUNTER, 0);

        // Get current radiation level - this is what actually matters for player safety
        if (!level.f_46443_) {
            // Server-side logic only
            float storedRadiation = RadiationHelper.getRadiation(player);
            float exposureRate = RadiationHelper.getRadiationRate(player);
            float shielding = RadiationHelper.getRadiationResistance(player);

            // This is the actual radiation the player would be exposed to
            float realEffectiveRate = exposureRate * (1.0f - shielding);

            // Calculate what the geiger counter reads based on quality
            // Higher quality = more accurate reading
            float maxError = 0.8f; // Low quality can be off by up to 80%
            // With quality 0 the reading can be off by up to 80% either way, and with quality 1 it
            // is exact.
            float errorMargin = maxError * (1.0f - quality); // Quality affects accuracy

            // Add random error to make cheap geiger counters unreliable
            float error = (level.m_213780_().m_188501_() - 0.5f) * 2.0f * errorMargin;
            // Clamped so a negative error on a small rate cannot give a negative reading.
            float finalReading = Math.max(0, realEffectiveRate * (1.0f + error));

            tag.m_128350_(KEY_LAST_READING, finalReading);

            // Check if it should break
            // Breaking mechanic based on radiation levels
            boolean wasBroken = tag.m_128471_(KEY_BROKEN);
            // Damage only starts above a threshold that rises with quality: 15 at quality 0, 45 at
            // quality 1. A stack already flagged broken takes no further damage.
            if(!wasBroken && realEffectiveRate >= RADIOACTIVE_RATE_LIMIT * (0.5 + quality)) {
                // breaking behavior based on broadly-defined 'quality'.
                int damageRate = 1 + (int)(10 * realEffectiveRate / RADIOACTIVE_RATE_LIMIT);
                stack.m_41721_(stack.m_41773_() + damageRate);
            }

            // Broken means one point short of max damage, so the stack is never destroyed, and
            // repairing it below that point clears the flag in the branch further down.
            boolean isNowBroken = stack.m_41773_() >= stack.m_41776_() - 1;
            if (isNowBroken && !wasBroken) {
                // BREAKING MOMENT
                stack.m_41721_(stack.m_41776_() - 1); // Set to near-max damage
                tag.m_128379_(KEY_BROKEN, true);

                level.m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(),
                        RadSounds.TUBE_BREAK.get(),
                        SoundSource.PLAYERS
                        , 1.0F, 1.0F + (level.m_213780_().m_188501_() - 0.5F) * 0.2F
                        );
                // Send break event to client for animations
                NetworkHandler.sendToPlayer(new S2CGeigerBrokenPacket(true), (ServerPlayer) player);
            } else if (!isNowBroken && wasBroken) {
                // REPAIR!
                tag.m_128379_(KEY_BROKEN, false);
                NetworkHandler.sendToPlayer(new S2CGeigerBrokenPacket(false), (ServerPlayer) player);
            }

            // Play sound if enabled and the geiger counter isn't broken
            if(RadioactiveCommonConfigs.ENABLE_GEIGER_SOUNDS.get() && !isNowBroken) {
                playGeigerSound(level, player, finalReading, quality);
            }

            // Always send reading to client for display
            S2CGeigerUpdatePacket packet = new S2CGeigerUpdatePacket(
                    true,                // Has geiger counter
                    storedRadiation,     // For trigger calculations
                    finalReading,        // What the counter shows
                    finalReading         // Just use final reading for now
            );
            NetworkHandler.sendToPlayer(packet, (ServerPlayer) player);
        }
    }

    /**
     * Play geiger counter click sounds based on radiation level
     */
    private void playGeigerSound(Level level, Player player, float reading, float quality) {
        // Always false when called from the server branch above, so it only guards other callers.
        if (level.m_5776_()) return; // Client should not play sounds
        RandomSource random = level.m_213780_();
        // Add some randomness based on quality (lower = more crackly/unreliable)

        float soundInaccuracy = (1f - quality) * .5f; // Up to 50% variance
        float soundError = 1f + (random.m_188501_() - 0.5f) * soundInaccuracy;

        // Higher reading uis more likely to click, with randomness
        float clickChance = Math.min(1f, reading / 40f) * soundError;

        if (random.m_188501_() < clickChance) {
            level.m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(),
                    RadSounds.GEIGER_CLICK.get(),
                    SoundSource.PLAYERS,
                    RadioactiveCommonConfigs.GEIGER_SOUND_VOLUME.get().floatValue(),
                    1.0F + (random.m_188501_() - 0.5F) * 0.2F
            );
        } else if (random.m_188503_(5) == 0) {
            // 20% chance for a geiger counter to randomly click
            // (Quieter than the 'real' noises.)
            level.m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(),
                    RadSounds.GEIGER_CLICK.get(),
                    SoundSource.PLAYERS,
                    RadioactiveCommonConfigs.GEIGER_SOUND_VOLUME.get().floatValue() * 0.5f,
                    1.0F
            );
        }
    }

    @Override
    protected void addBaseTooltip(ItemStack stack, @Nullable Level level, List<Component> tooltip, TooltipFlag flag) {
        // Get last reading from NBT
        CompoundTag tag = stack.m_41783_();
        // Stacks with no tag, such as ones never ticked, show the "safe" reading.
        float lastRadiationReading = 0.0f;

        if (tag != null && tag.m_128441_(KEY_LAST_READING)) {
            lastRadiationReading = tag.m_128457_(KEY_LAST_READING);
        }

        // If broken, ignore the normal display and surface the fact that it's broke
        if(tag != null && tag.m_128471_(KEY_BROKEN)) {
            tooltip.add(Component.m_237115_("tooltip.radioactive.shoddy_geiger.broken").m_130940_(ChatFormatting.RED));
        } else {
            // Add reading information - note this will vary due to inaccuracy
            tooltip.add(Component.m_237115_("tooltip.radioactive.shoddy_geiger.reading").m_130946_(": ")
                    .m_7220_(getShoddyReadingText(lastRadiationReading)));
        }
    }

    @Override
    protected void addShiftTooltip(ItemStack stack, @Nullable Level level, List<Component> tooltip, TooltipFlag flag) {
        tooltip.add(Component.m_237115_("tooltip.radioactive.shoddy_geiger.desc").m_130940_(ChatFormatting.GRAY));
        tooltip.add(Component.m_237115_("tooltip.radioactive.shoddy_geiger.desc2").m_130940_(ChatFormatting.GRAY));

        // Show quality rating
        float quality = 0f;
        if (stack.m_41783_() != null && stack.m_41783_().m_128441_(KEY_QUALITY)) {
            quality = stack.m_41783_().m_128457_(KEY_QUALITY);
        }

        tooltip.add(getShoddyQualityText(quality));
    }

    @Override
    public boolean m_6832_(ItemStack stack, ItemStack repairCandidate) {
        // Can repair with cheap materials
        return repairCandidate.m_150930_(Items.f_42451_) ||
                repairCandidate.m_150930_(Items.f_151041_) ||
                repairCandidate.m_204117_(Tags.Items.GLASS) ||
                repairCandidate.m_204117_(Tags.Items.INGOTS_COPPER);
    }

    private Component getShoddyReadingText(float radiationLevel) {
        // Shoddy geiger counter has lower thresholds and less precision
        if (radiationLevel <= 0.1f) {
            return Component.m_237115_("tooltip.radioactive.geiger.safe").m_130940_(ChatFormatting.GREEN);
        } else if (radiationLevel < 5) {
            return Component.m_237115_("tooltip.radioactive.shoddy_geiger.low").m_130940_(ChatFormatting.YELLOW);
        } else if (radiationLevel < 20) {
            return Component.m_237115_("tooltip.radioactive.shoddy_geiger.medium").m_130940_(ChatFormatting.GOLD);
        } else if (radiationLevel < 40) {
            return Component.m_237115_("tooltip.radioactive.shoddy_geiger.high").m_130940_(ChatFormatting.RED);
        } else {
            return Component.m_237115_("tooltip.radioactive.shoddy_geiger.extreme").m_130940_(ChatFormatting.DARK_RED);
        }
    }

    private Component getShoddyQualityText(float quality) {
        // Show quality rating to user
        if (quality < 0.2f) {
            return Component.m_237115_("tooltip.radioactive.shoddy_geiger.very_bad").m_130940_(ChatFormatting.DARK_RED);
        } else if (quality < 0.5f) {
            return Component.m_237115_("tooltip.radioactive.shoddy_geiger.bad").m_130940_(ChatFormatting.RED);
        } else if (quality < 0.8f) {
            return Component.m_237115_("tooltip.radioactive.shoddy_geiger.poor").m_130940_(ChatFormatting.GOLD);
        } else {
            return Component.m_237115_("tooltip.radioactive.shoddy_geiger.good").m_130940_(ChatFormatting.GREEN);
        }
    }

    @NotNull
    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, @NotNull InteractionHand hand) {
        // Using the item does nothing and only reports success on the client side.
        return InteractionResultHolder.m_19092_(player.m_21120_(hand), level.m_5776_());
    }

    @Override
    public boolean isDamageable(ItemStack stack) {
        return true;
    }

    @Override
    public boolean shouldCauseReequipAnimation(ItemStack oldStack, ItemStack newStack, boolean slotChanged) {
        // Compares the item type only, so NBT changes made every update do not replay the equip
        // animation.
        return !oldStack.m_41720_().equals(newStack.m_41720_());
    }
}
