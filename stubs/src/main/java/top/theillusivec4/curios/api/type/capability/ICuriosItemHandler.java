// Stand-in for Curios' ICuriosItemHandler: an entity's curios inventory, slot types by identifier.
package top.theillusivec4.curios.api.type.capability;

import java.util.Map;
import java.util.Optional;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import top.theillusivec4.curios.api.type.inventory.ICurioStacksHandler;

/**
 * This interface has only a few of the methods of Curios' ICuriosItemHandler.
 */
public interface ICuriosItemHandler {
    Map<String, ICurioStacksHandler> getCurios();

    Optional<ICurioStacksHandler> getStacksHandler(String identifier);

    LivingEntity getWearer();

    void setEquippedCurio(String identifier, int index, ItemStack stack);

    boolean isEquipped(Item item);
}
