/*
 * Using the item asks VFXSystem to play the fleija_reworked timeline at the player's position, but
 * only where the level's f_46443_ flag is false; the other side skips the call. Both sides return
 * the held stack, and the constructor applies m_41487_(1) to the properties it is given.
 */
package com.bridatro.biohazardchanges.common.items;

import com.bridatro.biohazardchanges.client.vfx.playback.VFXSystem;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

/**
 * Plays the F.L.E.I.J.A. timeline at the player; the server sends it to the clients nearby.
 */
public class FleijaTriggerItem extends Item {
    private static final ResourceLocation TIMELINE = new ResourceLocation("biohazardchanges", "fleija_reworked");

    public FleijaTriggerItem(Properties properties) {
        super(properties.m_41487_(1));
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        if (!level.f_46443_) {
            VFXSystem.play(TIMELINE, level, player.m_20182_());
        }
        return InteractionResultHolder.m_19092_(player.m_21120_(hand), level.f_46443_);
    }
}
