// Stand-in for Bukkit's BukkitScheduler: tasks run when the console advances ticks (20 a second);
// tasks due on the same tick run in the order they were scheduled.
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Server;
import org.bukkit.plugin.java.JavaPlugin;

public class BukkitScheduler {
    private final List<Task> tasks = new ArrayList<>();
    private long currentTick;
    private int lastId;

    public int scheduleSyncDelayedTask(JavaPlugin plugin, Runnable runnable, long delay) {
        return scheduleSyncRepeatingTask(plugin, runnable, delay, 0);
    }

    /** A period of 0 or less runs the task once. */
    public int scheduleSyncRepeatingTask(JavaPlugin plugin, Runnable runnable, long delay, long period) {
        tasks.add(new Task(++lastId, runnable, currentTick + Math.max(1, delay), period));
        return lastId;
    }

    /** An id that ran already or was never given changes nothing. */
    public void cancelTask(int id) {
        tasks.removeIf(task -> task.id == id);
    }

    public void cancelAllTasks() {
        tasks.clear();
    }

    public void tick(long count) {
        for (long i = 0; i < count; i++) {
            currentTick++;
            for (Task task : new ArrayList<>(tasks)) {
                // A task that an earlier one cancelled on this tick no longer runs.
                if (task.nextRun != currentTick || !tasks.contains(task)) {
                    continue;
                }
                if (task.period > 0) {
                    task.nextRun += task.period;
                } else {
                    tasks.remove(task);
                }
                try {
                    task.runnable.run();
                } catch (RuntimeException e) {
                    Server.report("Task failed", e);
                }
            }
        }
    }

    private static class Task {
        final int id;
        final Runnable runnable;
        final long period;
        long nextRun;

        Task(int id, Runnable runnable, long nextRun, long period) {
            this.id = id;
            this.runnable = runnable;
            this.nextRun = nextRun;
            this.period = period;
        }
    }
}
