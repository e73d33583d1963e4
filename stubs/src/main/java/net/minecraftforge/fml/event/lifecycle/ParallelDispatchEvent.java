// Stand-in for FML's ParallelDispatchEvent: a setup event whose enqueued work the host runs after dispatch.
package net.minecraftforge.fml.event.lifecycle;

import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.fml.event.IModBusEvent;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.function.Supplier;

public class ParallelDispatchEvent extends Event implements IModBusEvent {
    private final List<Runnable> work = new ArrayList<>();

    public CompletableFuture<Void> enqueueWork(Runnable task) {
        return enqueueWork(() -> {
            task.run();
            return null;
        });
    }

    public <T> CompletableFuture<T> enqueueWork(Supplier<T> task) {
        CompletableFuture<T> future = new CompletableFuture<>();
        work.add(() -> {
            try {
                future.complete(task.get());
            } catch (Throwable t) {
                future.completeExceptionally(t);
                throw t;
            }
        });
        return future;
    }

    /** Host side: runs the work enqueued by the listeners, in order. */
    public void runEnqueuedWork() {
        for (Runnable r : List.copyOf(work)) r.run();
        work.clear();
    }
}
