/*
 * runTask returns no task and allows rescheduling, unlike Bukkit, which throws
 * IllegalStateException.
 */
package org.bukkit.scheduler;

import org.bukkit.plugin.java.JavaPlugin;

/** Bukkit stand-in. */
public abstract class BukkitRunnable implements Runnable {
    public void runTask(JavaPlugin plugin) {
        plugin.getServer().schedule(this, false);
    }

    public void runTaskAsynchronously(JavaPlugin plugin) {
        plugin.getServer().schedule(this, true);
    }
}
