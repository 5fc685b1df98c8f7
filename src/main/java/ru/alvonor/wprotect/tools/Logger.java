/*
 * Writes an info-level line to the server's shared Bukkit logger.
 */
package ru.alvonor.wprotect.tools;

import org.bukkit.Bukkit;

public class Logger {
    public static void info(String text) {
        Bukkit.getLogger().info(text);
    }
}
