/*
 * Effect that, for a ServerPlayer, sends S2CImpendingDeathPacket messages while it runs, and ends
 * its holder once m_19557_() on the entity's own instance of this effect reaches exactly 1. At
 * that point it sends a false packet and deals Float.MAX_VALUE damage of RadDamageTypes.DOOM. The
 * instance also subscribes to the Forge event bus, so removal and death send the same false
 * packet. Expiry, removal and death therefore each tell the player to stop.
 */
package com.bridatro.radioactive.common.effects;

import com.bridatro.radioactive.common.config.RadioactiveCommonConfigs;
import com.bridatro.radioactive.common.network.NetworkHandler;
import com.bridatro.radioactive.common.network.packets.S2CImpendingDeathPacket;
import com.bridatro.radioactive.common.registries.RadDamageTypes;

import java.util.Objects;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.living.MobEffectEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

public class EffectImpendingDeath extends MobEffect {

    public EffectImpendingDeath(MobEffectCategory category, int color) {
        super(category, color);
        // The @SubscribeEvent methods are not static, so the instance itself must be registered
        // for them to receive events. Every constructed instance registers, and the getEffect() ==
        // this check keeps each one to its own removals.
        MinecraftForge.EVENT_BUS.register(this);
    }

    @Override
    public void m_6742_(LivingEntity entity, int amplifier) {
        Level level = entity.m_9236_();
        if(!level.m_5776_()){
            if(entity instanceof ServerPlayer player){
                // Objects.requireNonNull throws NullPointerException if the entity holds no
                // instance of this effect. From 200 upward, each call sends the true packet with
                // the configured ringing volume. This check is independent of the one below.
                if(Objects.requireNonNull(entity.m_21124_(this)).m_19557_() >= 200){
                    NetworkHandler.sendToPlayer(new S2CImpendingDeathPacket(true,
                            RadioactiveCommonConfigs.DEATH_RINGING_VOLUME.get().floatValue()), player);
                }
            }
            // At exactly 1, the false packet goes out before the damage call, so the player
            // receives it even when that damage ends them in this same call. Non-player entities
            // skip the packet but still take the damage.
            if (Objects.requireNonNull(entity.m_21124_(this)).m_19557_() == 1) {
                if (entity instanceof ServerPlayer player) {
                    NetworkHandler.sendToPlayer(new S2CImpendingDeathPacket(false), player);
                }
                entity.m_6469_(RadDamageTypes.get(level, RadDamageTypes.DOOM), Float.MAX_VALUE);
            }
        }
        super.m_6742_(entity, amplifier);
    }

    @SubscribeEvent
    public void onEffectRemoved(MobEffectEvent.Remove event) {
        if (event.getEffect() == this && event.getEntity() instanceof ServerPlayer player) {
            NetworkHandler.sendToPlayer(new S2CImpendingDeathPacket(false), player);
        }
    }

    @SubscribeEvent
    public void onEntityDeath(LivingDeathEvent event) {
        if (event.getEntity() instanceof ServerPlayer player && player.m_21124_(this) != null) {
            NetworkHandler.sendToPlayer(new S2CImpendingDeathPacket(false), player);
        }
    }

    @Override
    public boolean m_6584_(int duration, int amplifier) {
        return true;
    }

}
