// Stand-in for Forge's IForgeItem: Forge's hooks on items.
package net.minecraftforge.common.extensions;

import java.util.function.Consumer;
import net.minecraftforge.client.extensions.common.IClientItemExtensions;

public interface IForgeItem {
    /** Offers this item's client extensions; the host's client keeps the one given. */
    default void initializeClient(Consumer<IClientItemExtensions> consumer) {}
}
