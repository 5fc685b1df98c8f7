// Stand-in for the Bukkit API (no registry here serves it): tasks that run as ticks pass.
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.plugin.Plugin;

public class BukkitScheduler {
    private final List<Task> tasks = new ArrayList<>();
    private long currentTick;

    public void runTask(Plugin plugin, Runnable runnable) {
        schedule(plugin, runnable, 0, 0);
    }

    /** First after delay ticks (0: the next tick), then every period ticks when period is above 0. */
    public Task schedule(Plugin plugin, Runnable runnable, long delay, long period) {
        Task task = new Task(plugin, runnable, period);
        task.next = currentTick + Math.max(delay, 1);
        tasks.add(task);
        return task;
    }

    /** Lets count ticks pass, running each task that is due and whose plug-in is enabled. */
    public void tick(int count) {
        for (int i = 0; i < count; i++) {
            currentTick++;
            for (Task task : new ArrayList<>(tasks)) {
                if (task.cancelled || !task.plugin.isEnabled()) {
                    tasks.remove(task);
                } else if (task.next == currentTick) {
                    task.runnable.run();
                    task.next += task.period;
                    if (task.period <= 0) {
                        tasks.remove(task);
                    }
                }
            }
        }
    }

    public static class Task {
        private final Plugin plugin;
        private final Runnable runnable;
        private final long period;
        private long next;
        boolean cancelled;

        Task(Plugin plugin, Runnable runnable, long period) {
            this.plugin = plugin;
            this.runnable = runnable;
            this.period = period;
        }
    }
}
