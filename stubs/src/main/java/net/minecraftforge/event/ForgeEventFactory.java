// Stand-in for Forge's ForgeEventFactory: posts the events the game fires.
package net.minecraftforge.event;

import java.util.List;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LightningBolt;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.EntityStruckByLightningEvent;
import net.minecraftforge.event.entity.player.ItemTooltipEvent;

public final class ForgeEventFactory {
    private ForgeEventFactory() {}

    /** Lets listeners add to a stack's tooltip lines. */
    public static ItemTooltipEvent onItemTooltip(ItemStack stack, Player player, List<Component> lines, TooltipFlag flags) {
        ItemTooltipEvent event = new ItemTooltipEvent(stack, player, lines, flags);
        MinecraftForge.EVENT_BUS.post(event);
        return event;
    }

    /** Returns true when a listener cancelled the strike. */
    public static boolean onEntityStruckByLightning(Entity entity, LightningBolt bolt) {
        return MinecraftForge.EVENT_BUS.post(new EntityStruckByLightningEvent(entity, bolt));
    }
}
