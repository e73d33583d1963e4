// Stand-in for Curios' CuriosApi: hands out each player's curios inventory, made on first use and kept.
package top.theillusivec4.curios.api;

import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.common.util.LazyOptional;
import top.theillusivec4.curios.api.type.capability.ICuriosItemHandler;
import top.theillusivec4.curios.common.CuriosInventory;

public final class CuriosApi {
    private static final Map<LivingEntity, CuriosInventory> INVENTORIES = new WeakHashMap<>();
    /** The slot types every player has, from the curios/entities data. */
    public static final Set<String> PLAYER_SLOTS = new LinkedHashSet<>();

    private CuriosApi() {}

    /** Players have a curios inventory; other entities have none. */
    public static LazyOptional<ICuriosItemHandler> getCuriosInventory(LivingEntity entity) {
        // Only players get an inventory here; Curios can give one to any living entity.
        if (!(entity instanceof Player)) return LazyOptional.empty();
        CuriosInventory inventory;
        synchronized (INVENTORIES) {
            inventory = INVENTORIES.computeIfAbsent(entity, CuriosInventory::new);
        }
        return LazyOptional.of(() -> inventory);
    }

    /** Ticks the worn curios of an entity that has an inventory. */
    public static void tick(LivingEntity entity) {
        CuriosInventory inventory;
        synchronized (INVENTORIES) {
            inventory = INVENTORIES.get(entity);
        }
        if (inventory != null) inventory.tick();
    }
}
