// Stand-in for the Bukkit API (no registry here serves it): the server's static entry point.
package org.bukkit;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import lombok.Getter;

import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.ServicesManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;

public final class Bukkit {
    private static final Map<UUID, Player> players = new LinkedHashMap<>();
    @Getter
    private static final PluginManager pluginManager = new PluginManager();
    @Getter
    private static final BukkitScheduler scheduler = new BukkitScheduler();
    @Getter
    private static final ServicesManager servicesManager = new ServicesManager();
    @Getter
    private static final Logger logger = Logger.getLogger("Minecraft");
    @Getter
    private static final CommandSender consoleSender = new CommandSender() {
        public String getName() {
            return "CONSOLE";
        }

        public boolean hasPermission(String permission) {
            return true;
        }

        public void sendMessage(String message) {
            System.out.println("[console] " + message);
        }
    };

    static {
        logger.setUseParentHandlers(false);
        logger.addHandler(new Handler() {
            public void publish(LogRecord record) {
                System.out.println("[" + record.getLevel() + "] " + record.getMessage());
            }

            public void flush() {
            }

            public void close() {
            }
        });
    }

    /** The same player object whether online or not; an unknown UUID gets an offline player. */
    public static OfflinePlayer getOfflinePlayer(UUID uuid) {
        return players.computeIfAbsent(uuid, Player::new);
    }

    /** Runs a plug-in command that owns the label, else prints the command as the server's own. */
    public static boolean dispatchCommand(CommandSender sender, String commandLine) {
        String[] words = commandLine.split(" ");
        for (Plugin plugin : pluginManager.getPlugins()) {
            JavaPlugin owner = (JavaPlugin) plugin;
            for (String name : owner.getDescription().getCommands().keySet()) {
                PluginCommand command = owner.getCommand(name);
                if (owner.isEnabled() && (name.equalsIgnoreCase(words[0]) || command.getAliases().stream().anyMatch(words[0]::equalsIgnoreCase))) {
                    return command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
                }
            }
        }
        // In this stub, a command that no plug-in owns is printed and reported as run, whereas
        // Bukkit's dispatchCommand returns false when it finds no target.
        System.out.println((sender instanceof Player ? sender.getName() : "console") + " ran: " + commandLine);
        return true;
    }
}
