// Stand-in for Minecraft's HolderSet: a fixed list of holders.
package net.minecraft.core;

import java.util.Iterator;
import java.util.List;

public interface HolderSet<T> extends Iterable<Holder<T>> {

    @SafeVarargs
    static <T> HolderSet<T> m_205809_(Holder<T>... holders) {
        List<Holder<T>> list = List.of(holders);
        // Iteration only; Minecraft's direct set also has size, get and stream.
        return new HolderSet<>() {

            @Override
            public Iterator<Holder<T>> iterator() {
                return list.iterator();
            }
        };
    }
}
