/*
 * Geiger counter item that measures the holder's radiation while it is held, while any counter
 * sits in the first hotbar row, or while it is worn in a Curios slot. Both tick paths funnel into
 * doGeigerCounter, which computes the shielded rate when m_5776_() is false. It writes that rate
 * and the shielding into the stack's tag, paces sounds through playGeigerSound and sends an
 * S2CGeigerUpdatePacket to the player. The tooltip reads the tag values back, so it shows the last
 * stored reading. A single soundTickCounter on the item object paces the clicks.
 */
package com.bridatro.radioactive.common.items;

import com.bridatro.radioactive.common.config.RadioactiveCommonConfigs;
import com.bridatro.radioactive.common.network.NetworkHandler;
import com.bridatro.radioactive.common.network.packets.S2CGeigerUpdatePacket;
import com.bridatro.radioactive.common.radiation.RadiationHelper;
import com.bridatro.radioactive.common.registries.RadSounds;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import top.theillusivec4.curios.api.SlotContext;
import top.theillusivec4.curios.api.type.capability.ICurioItem;

public class ItemGeigerCounter extends ItemWithShiftTooltip implements ICurioItem {

    /**
     * Number of sound-enabled doGeigerCounter calls between sounds: with 5, the fifth call plays a
     * sound and resets the counter to 0.
     */
    private static final int SOUND_TICK_INTERVAL = 5;
    /**
     * The RADIATION_* values are lower bounds of effective-rate bands used for both sound level
     * and tooltip color; a rate below a named bound falls in the band beneath it.
     */
    private static final int RADIATION_LOW = 1;
    private static final int RADIATION_MODERATE = 5;
    private static final int RADIATION_HIGH = 20;
    private static final int RADIATION_SEVERE = 40;
    private static final int RADIATION_EXTREME = 80;
    private static final String KEY_LAST_READING = "last_reading";
    private static final String KEY_LAST_SHIELDING = "last_shielding";
    /**
     * Prints at most two decimals and drops trailing zeros, so 7.5 prints as "7.5" and 3.0 as "3".
     */
    private static final DecimalFormat RADIATION_FORMAT = new DecimalFormat("0.##");
    /**
     * Percent formatter for the shielding fraction: 0.25 prints as 25%, using the default locale's
     * symbols.
     */
    private static final NumberFormat percentFormatter = NumberFormat.getPercentInstance();
    /**
     * Lives on the item object, not the stack: every call into the sound branch increments it,
     * whichever stack or player triggered the call.
     */
    private int soundTickCounter = 0;

    public ItemGeigerCounter(Item.Properties properties) {
        super(properties);
    }

    // --------------- Inventory handling ---------------------------

    @Override
    public void m_6883_(@NotNull ItemStack stack, @NotNull Level level, @NotNull Entity entity, int slot, boolean selected) {
        // Only players are handled; for any other entity this tick does nothing.
        if (entity instanceof Player player) {
            // Allow the function if the geiger counter is in the main or offhand slot OR
            // if it is anywhere in the first row of the inventory (slots 0-8)
            boolean isHeld = player.m_21205_() == stack || player.m_21206_() == stack;
            boolean geigerInHotbar = false;

            // Check if a Geiger counter is anywhere in the first row of the inventory
            for (int i = 0; i < 9; i++) {
                ItemStack items = player.m_150109_().m_8020_(i);
                if (items.m_41720_() instanceof ItemGeigerCounter) {
                    geigerInHotbar = true;
                    break;
                }
            }

            if (!isHeld && !geigerInHotbar) {
                return;
            }

            // ==-------------------- The workload ---------------------==
            doGeigerCounter(stack, player, level);
        }
    }

    // --------------- Curio Interface Implementation ---------------
    @Override
    public void curioTick(SlotContext slotContext, ItemStack stack) {
        // Worn counters skip the hand and hotbar checks; any Player wearing one runs the workload
        // on each curio tick.
        if (slotContext.entity() instanceof Player player) {
            Level level = player.m_9236_();
            // ==-------------------- The workload ---------------------==
            doGeigerCounter(stack, player, level);
        }
    }

    private void doGeigerCounter(ItemStack stack, Player player, Level level) {
        // All work happens only when m_5776_() is false, the same branch that later casts the
        // player to ServerPlayer for the packet.
        if (!level.m_5776_()) {
            // Get radiation information
            float storedRadiation = RadiationHelper.getRadiation(player);
            float exposureRate = RadiationHelper.getRadiationRate(player);

            float shielding = RadiationHelper.getRadiationResistance(player);
            // Shielding scales the raw rate down: a rate of 10 with shielding 0.25 gives 10 × 0.75
            // = 7.5. Shielding of exactly 1 gives 0, and any larger value makes the rate negative.
            float effectiveRate = exposureRate * (1.0f - shielding);

            // Store the reading in the item NBT using NBT constants
            CompoundTag tag = stack.m_41784_();
            // These two values are the only input addBaseTooltip has, and it reads them back under
            // the same keys.
            tag.m_128350_(KEY_LAST_READING, effectiveRate);
            tag.m_128350_(KEY_LAST_SHIELDING, shielding);

            // Handle geiger sounds if enabled
            if (RadioactiveCommonConfigs.ENABLE_GEIGER_SOUNDS.get()) {
                soundTickCounter++;

                if (soundTickCounter >= SOUND_TICK_INTERVAL) {
                    playGeigerSound(level, player);
                    soundTickCounter = 0;
                }
            }

            // Send update packet to sync with screen overlay renderer
            S2CGeigerUpdatePacket packet = new S2CGeigerUpdatePacket(true, storedRadiation, exposureRate, effectiveRate);
            // The packet carries the stored total, the raw rate and the shielded rate, while the
            // stack keeps only the shielded rate and the shielding.
            NetworkHandler.sendToPlayer(packet, (ServerPlayer) player);
        }
    }

    @Override
    public @NotNull InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, @NotNull InteractionHand hand) {
        return InteractionResultHolder.m_19092_(player.m_21120_(hand), level.m_5776_());
    }

    /**
     * Plays the appropriate geiger counter sound based on radiation level.
     */
    private void playGeigerSound(Level level, Player player) {
        // The rates are recomputed here rather than passed in, using the same formula as
        // doGeigerCounter.
        float exposureRate = RadiationHelper.getRadiationRate(player);

        float shielding = RadiationHelper.getRadiationResistance(player);
        float effectiveRate = exposureRate * (1.0f - shielding);

        if (!level.m_5776_()) {
            // Zero or negative effective rates take the idle branch: a single click plays only
            // when the draw m_188503_(50) is 0, and the method returns either way.
            if (effectiveRate <= 0) {
                // Slightly random click sound for no radiation
                if (level.m_213780_().m_188503_(50) == 0) {
                    level.m_6263_(
                            null,
                            player.m_20185_(),
                            player.m_20186_(),
                            player.m_20189_(),
                            RadSounds.GEIGER_CLICK.get(),
                            SoundSource.PLAYERS,
                            RadioactiveCommonConfigs.GEIGER_SOUND_VOLUME.get().floatValue(),
                            1.0f);
                }
                return;
            }

            // Pick the sound level based on radiation level
            if (effectiveRate > 0.1f) {
                // Bands by effective rate: below 1 gives 1, below 5 gives 2, below 20 gives 3,
                // below 40 gives 4, below 80 gives 5, otherwise 6. A rate of 7.5 fails the <1 and
                // <5 tests and passes <20, so it plays level 3.
                int soundLevel = effectiveRate < RADIATION_LOW ? 1 : effectiveRate < RADIATION_MODERATE ? 2 : effectiveRate < RADIATION_HIGH ? 3 : effectiveRate < RADIATION_SEVERE ? 4 : effectiveRate < RADIATION_EXTREME ? 5 : 6;

                // Play the appropriate sound level
                level.m_6263_(
                        null,
                        player.m_20185_(),
                        player.m_20186_(),
                        player.m_20189_(),
                        RadSounds.getGeigerSound(soundLevel),
                        SoundSource.PLAYERS,
                        RadioactiveCommonConfigs.GEIGER_SOUND_VOLUME.get().floatValue(),
                        1.0f);
            }
        }
    }

    @Override
    @SuppressWarnings("deprecation")
    protected void addBaseTooltip(ItemStack stack, @Nullable Level level, List<Component> tooltip, TooltipFlag flag) {
        // Get radiation reading from NBT
        CompoundTag tag = stack.m_41783_();
        // A missing tag or key leaves these defaults, so a counter that has never ticked shows a
        // reading of 0 in green and 0% shielding.
        float lastRadiationReading = 0f;
        float lastShielding = 0f;

        if (tag != null && tag.m_128441_(KEY_LAST_READING)) {
            lastRadiationReading = tag.m_128457_(KEY_LAST_READING);
        }

        if (tag != null && tag.m_128441_(KEY_LAST_SHIELDING)) {
            lastShielding = tag.m_128457_(KEY_LAST_SHIELDING);
        }

        // Add current reading
        ChatFormatting radiationColor = getRadiationColor(lastRadiationReading);

        // A stored 7.5 prints as "7.5" and is colored gold by getRadiationColor.
        tooltip.add(Component.m_237110_("tooltip.radioactive.geiger.reading", RADIATION_FORMAT.format(lastRadiationReading)).m_130940_(radiationColor));

        // Show shielding
        tooltip.add(Component.m_237110_("tooltip.radioactive.geiger.shielding", percentFormatter.format(lastShielding)).m_130940_(ChatFormatting.BLUE));
    }

    @Override
    protected void addShiftTooltip(ItemStack stack, @Nullable Level level, List<Component> tooltip, TooltipFlag flag) {
        tooltip.add(Component.m_237115_("tooltip.radioactive.geiger.desc").m_130940_(ChatFormatting.GRAY));
        tooltip.add(Component.m_237115_("tooltip.radioactive.geiger.usage").m_130940_(ChatFormatting.YELLOW));
        // The empty component puts a blank line between the usage text and the level legend.
        tooltip.add(Component.m_237119_());

        // Add reading level indicators
        tooltip.add(Component.m_237115_("tooltip.radioactive.geiger.levels").m_130940_(ChatFormatting.WHITE));

        // Create a colored levels list with actual color formatting
        tooltip.add(
                Component.m_237113_("• ")
                        .m_130940_(ChatFormatting.GREEN)
                        .m_7220_(Component.m_237115_("tooltip.radioactive.geiger.safe")));
        // Like the green bullet above, each bullet is a literal marker styled with its band color,
        // with the translated label appended after it. The five colors follow getRadiationColor's
        // outputs in order.
        tooltip.add(
                Component.m_237113_("• ")
                        .m_130940_(ChatFormatting.YELLOW)
                        .m_7220_(Component.m_237115_("tooltip.radioactive.geiger.caution")));
        tooltip.add(
                Component.m_237113_("• ")
                        .m_130940_(ChatFormatting.GOLD)
                        .m_7220_(Component.m_237115_("tooltip.radioactive.geiger.danger")));
        tooltip.add(
                Component.m_237113_("• ")
                        .m_130940_(ChatFormatting.RED)
                        .m_7220_(Component.m_237115_("tooltip.radioactive.geiger.severe")));
        tooltip.add(
                Component.m_237113_("• ")
                        .m_130940_(ChatFormatting.DARK_RED)
                        .m_7220_(Component.m_237115_("tooltip.radioactive.geiger.extreme")));
    }

    private ChatFormatting getRadiationColor(float radiationLevel) {
        // Color bands: 0.1 or less and anything below 1 are both green, below 5 is yellow, below
        // 20 gold, below 40 red, and 40 or more dark red. Unlike the sound levels there is no
        // separate band at RADIATION_EXTREME, so 25 gives red and 90 gives dark red.
        if (radiationLevel <= 0.1f) return ChatFormatting.GREEN;
        if (radiationLevel < RADIATION_LOW) return ChatFormatting.GREEN;
        if (radiationLevel < RADIATION_MODERATE) return ChatFormatting.YELLOW;
        if (radiationLevel < RADIATION_HIGH) return ChatFormatting.GOLD;
        if (radiationLevel < RADIATION_SEVERE) return ChatFormatting.RED;
        return ChatFormatting.DARK_RED;
    }

    @Override
    public boolean isDamageable(ItemStack stack) {
        // Returning false means the counter has no durability, however it is used.
        return false;
    }

    @Override
    public boolean shouldCauseReequipAnimation(ItemStack oldStack, ItemStack newStack, boolean slotChanged) {
        // Only trigger animation if the item is actually different
        return !oldStack.m_41720_().equals(newStack.m_41720_());
    }
}
