// Stand-in for Forge's NetworkEvent and its packet Context.
package net.minecraftforge.network;

import java.util.concurrent.CompletableFuture;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.eventbus.api.Event;

public class NetworkEvent extends Event {
    public static class Context {
        private final NetworkDirection direction;
        private final ServerPlayer sender;

        public Context(NetworkDirection direction, ServerPlayer sender) {
            this.direction = direction;
            this.sender = sender;
        }

        public NetworkDirection getDirection() { return direction; }

        /** The sending player for client-to-server packets, null otherwise. */
        public ServerPlayer getSender() { return sender; }

        /** Runs the work at once: the host has a single thread for both sides. */
        public CompletableFuture<Void> enqueueWork(Runnable work) {
            work.run();
            return CompletableFuture.completedFuture(null);
        }

        /**
         * Ignored here; Forge records the flag.
         */
        public void setPacketHandled(boolean handled) {}
    }
}
