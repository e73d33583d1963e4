// Stand-in for Minecraft's BlockEntityRenderers: the renderer providers registered per block entity type.
package net.minecraft.client.renderer.blockentity;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;

public class BlockEntityRenderers {
    private static final Map<BlockEntityType<?>, BlockEntityRendererProvider<?>> PROVIDERS = new HashMap<>();

    public static <T extends BlockEntity> void m_173590_(BlockEntityType<? extends T> type, BlockEntityRendererProvider<T> provider) {
        PROVIDERS.put(type, provider);
    }

    /**
     * Minecraft has no such lookup; it builds every renderer at once.
     */
    public static BlockEntityRendererProvider<?> get(BlockEntityType<?> type) { return PROVIDERS.get(type); }
}
