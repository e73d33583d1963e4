/*
 * Damages a ServerPlayer by chance and drives the S2CRadioactiveFogPacket flag. m_6742_ acts only
 * when level.m_5776_() is false and the player is neither m_7500_() nor m_5833_(). It then deals 1
 * point of RADIATION damage whenever a draw from one static RandomSource, shared by every
 * instance, comes out below 10. m_6385_ sends a true packet and m_6386_ sends false, so the
 * player's fog state depends on both being reached.
 */
package com.bridatro.radioactive.common.effects;

import com.bridatro.radioactive.common.network.NetworkHandler;
import com.bridatro.radioactive.common.network.packets.S2CRadioactiveFogPacket;
import com.bridatro.radioactive.common.registries.RadDamageTypes;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.RandomSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeMap;
import net.minecraft.world.level.Level;

public class EffectToxicParticles extends MobEffect {
    private static final RandomSource random = RandomSource.m_216327_();
    public EffectToxicParticles(MobEffectCategory category, int color) {
        super(category, color);
    }

    @Override
    public void m_6742_(LivingEntity entity, int amplifier) {
        Level level = entity.m_9236_();
        if(!level.m_5776_()) {
            if (entity instanceof ServerPlayer player) {
                // Returning here also skips the super call at the end of the method.
                if (player.m_7500_() || player.m_5833_()) {
                    return;
                }
                if (random.m_188503_(100) < 10) {
                    player.m_6469_(RadDamageTypes.get(level, RadDamageTypes.RADIATION), 1f);
                }
            }
        }

        super.m_6742_(entity, amplifier);
    }

    /**
     * Having this effect is being in radioactive fog (see MiscRadiationProvider): the player's
     * client shows the fog from when the effect starts until it ends.
     */
    @Override
    public void m_6385_(LivingEntity entity, AttributeMap attributes, int amplifier) {
        super.m_6385_(entity, attributes, amplifier);
        if (entity instanceof ServerPlayer player) NetworkHandler.sendToPlayer(new S2CRadioactiveFogPacket(true), player);
    }

    @Override
    public void m_6386_(LivingEntity entity, AttributeMap attributes, int amplifier) {
        // This false packet pairs with the true one sent in m_6385_. If either is dropped, the
        // player receives no message that the fog state ended.
        super.m_6386_(entity, attributes, amplifier);
        if (entity instanceof ServerPlayer player) NetworkHandler.sendToPlayer(new S2CRadioactiveFogPacket(false), player);
    }

    @Override
    public boolean m_6584_(int duration, int amplifier) {
        return true;
    }
}
