// Stand-in for Minecraft's MinecraftServer: the levels by dimension, the player list, the command dispatcher,
// the tick count, and tasks handed to the server thread (run by the host between commands and on ticks).
package net.minecraft.server;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.players.PlayerList;
import net.minecraft.world.level.Level;

import java.util.ArrayDeque;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Queue;
import java.util.concurrent.Executor;

public class MinecraftServer implements Executor {
    private final Map<ResourceKey<Level>, ServerLevel> levels = new LinkedHashMap<>();
    private final PlayerList playerList = new PlayerList(this);
    private final Commands commands = new Commands();
    private final net.minecraft.world.item.crafting.RecipeManager recipes = new net.minecraft.world.item.crafting.RecipeManager();
    private final Queue<Runnable> tasks = new ArrayDeque<>();
    private final Thread serverThread = Thread.currentThread();
    private int tickCount;
    private int runningTasks;

    /** Host side: adds a level under its dimension. */
    public void addLevel(ResourceKey<Level> dimension, ServerLevel level) {
        levels.put(dimension, level);
    }

    /** getLevel */
    public ServerLevel m_129880_(ResourceKey<Level> dimension) {
        return levels.get(dimension);
    }

    /** getAllLevels */
    public Iterable<ServerLevel> m_129785_() {
        // A copy; Minecraft returns the live view of its level map.
        return java.util.List.copyOf(levels.values());
    }

    /** getRecipeManager: the recipes read from data/ (the host reloads it with the other listeners). */
    public net.minecraft.world.item.crafting.RecipeManager m_129894_() {
        return recipes;
    }

    /** overworld */
    public ServerLevel m_129783_() {
        return levels.get(Level.f_46428_);
    }

    /** getPlayerList */
    public PlayerList m_6846_() {
        return playerList;
    }

    /** getCommands */
    public Commands m_129892_() {
        return commands;
    }

    public Commands getCommands() {
        return m_129892_();
    }

    /** The server itself as source (permission level 4). */
    public CommandSourceStack createCommandSourceStack() {
        return new CommandSourceStack(null, this, 4);
    }

    /** getTickCount */
    public int m_129921_() {
        return tickCount;
    }

    /** Host side: counts one server tick. */
    public void countTick() {
        tickCount++;
    }

    /**
     * As the game's event loop: on the server thread, outside a queued task, the task runs at once; else it is queued
     * for the server thread, and the host runs queued tasks after each command and tick.
     */
    @Override
    public void execute(Runnable task) {
        if (Thread.currentThread() == serverThread && runningTasks == 0) task.run();
        else synchronized (this) { tasks.add(task); }
    }

    /** Host side: runs the queued tasks (on the server thread). */
    public void runQueuedTasks() {
        Runnable r;
        runningTasks++;
        try {
            while ((r = poll()) != null) r.run();
        } finally {
            runningTasks--;
        }
    }

    private synchronized Runnable poll() {
        return tasks.poll();
    }
}
