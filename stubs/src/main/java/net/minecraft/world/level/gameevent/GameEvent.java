// Stand-in for Minecraft's GameEvent: a named world event (vibrations).
package net.minecraft.world.level.gameevent;

public class GameEvent {
    public static final GameEvent f_157772_ = new GameEvent("lightning_strike");
    private final String name;

    public GameEvent(String name) { this.name = name; }

    @Override public String toString() { return name; }
}
