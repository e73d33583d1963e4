/*
 * An Item that, on a use where the level's f_46443_ flag is set, opens a TestRenderScreen through
 * DistExecutor so the Minecraft screen code runs only on Dist.CLIENT; every use returns a holder
 * wrapping the stack in the used hand.
 */
package com.bridatro.biohazardchanges.common.items;

import com.bridatro.biohazardchanges.client.screen.TestRenderScreen;

import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;

public class TestRenderItem extends Item {
    
    public TestRenderItem(Properties properties) {
        super(properties.m_41487_(1));
    }
    
    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        if (level.f_46443_) {
            // The nested supplier lets DistExecutor hold off touching openTestScreen, and the
            // client classes it uses, until the Dist.CLIENT check has passed.
            DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () -> this.openTestScreen());
        }
        return InteractionResultHolder.m_19090_(player.m_21120_(hand));
    }
    
    private void openTestScreen() {
        Minecraft.m_91087_().m_91152_(new TestRenderScreen(Component.m_237113_("Test Render Screen")));
    }
}
