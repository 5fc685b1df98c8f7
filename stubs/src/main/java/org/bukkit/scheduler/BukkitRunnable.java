// Stand-in for the Bukkit API (no registry here serves it).
package org.bukkit.scheduler;

import org.bukkit.Bukkit;
import org.bukkit.plugin.Plugin;

public abstract class BukkitRunnable implements Runnable {
    private BukkitScheduler.Task task;

    public void runTaskTimer(Plugin plugin, long delay, long period) {
        task = Bukkit.getScheduler().schedule(plugin, this, delay, period);
    }

    public void cancel() {
        task.cancelled = true;
    }

    public boolean isCancelled() {
        return task.cancelled;
    }
}
