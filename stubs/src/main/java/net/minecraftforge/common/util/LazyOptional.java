// Stand-in for Forge's LazyOptional: a supplier resolved on first use and invalidated on removal.
package net.minecraftforge.common.util;

import java.util.Optional;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.Supplier;

public class LazyOptional<T> {
    private static final LazyOptional<Void> EMPTY = new LazyOptional<>(null);

    private Supplier<T> supplier;
    private T value;
    private boolean resolved;

    private LazyOptional(Supplier<T> supplier) { this.supplier = supplier; }

    public static <T> LazyOptional<T> of(Supplier<T> supplier) {
        return supplier == null ? empty() : new LazyOptional<>(supplier);
    }

    @SuppressWarnings("unchecked")
    public static <T> LazyOptional<T> empty() { return (LazyOptional<T>) EMPTY; }

    @SuppressWarnings("unchecked")
    public <X> LazyOptional<X> cast() { return (LazyOptional<X>) this; }

    private T get() {
        if (supplier == null) return null;
        // A supplier that yields null leaves this optional absent in this stub, whereas Forge's
        // LazyOptional throws an IllegalStateException.
        if (!resolved) { value = supplier.get(); resolved = true; }
        return value;
    }

    public boolean isPresent() { return get() != null; }

    public void ifPresent(Consumer<? super T> consumer) {
        T v = get();
        if (v != null) consumer.accept(v);
    }

    public <U> LazyOptional<U> lazyMap(Function<? super T, ? extends U> mapper) {
        return isPresent() ? of(() -> mapper.apply(get())) : empty();
    }

    public <U> Optional<U> map(Function<? super T, ? extends U> mapper) { return resolve().map(mapper); }

    public Optional<T> resolve() { return Optional.ofNullable(get()); }

    public T orElse(T other) { T v = get(); return v != null ? v : other; }

    public void invalidate() {
        if (supplier == null) return;
        supplier = null;
        value = null;
        resolved = false;
    }
}
