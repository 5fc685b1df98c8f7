/*
 * Helpers built around config.yml cached in a static field: getConfig loads it on first use,
 * reloadConfig replaces it, and the getters, message sending, time formatting and permission check
 * all read through it. Other helpers translate & colour codes, fill PlaceholderAPI placeholders
 * when that plugin is loaded, and match commands by exact name or name plus a space, ignoring
 * case.
 */
package ru.alvonor.wprotect.tools;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import me.clip.placeholderapi.PlaceholderAPI;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;

public class Utils {
    private static FileConfiguration config;

    /**
     * On refusal the sender also receives the messages.no-permission text through sendMessage, so
     * callers only need to return.
     */
    public static boolean has(CommandSender sender, String permission) {
        if (!sender.hasPermission(permission)) {
            sendMessage(sender, getConfig().getString("messages.no-permission"));
            return false;
        }
        return true;
    }

    public static List<String> getStringList(String path) {
        return getConfig().getStringList(path);
    }

    /**
     * Entries are written without the slash the typed command carries: "/Spawn home" matches
     * "spawn", while "/spawner" does not, because a space must follow the name.
     */
    public static boolean equalsCommand(String command, List<String> list) {
        return list.stream().anyMatch(c -> command.equalsIgnoreCase("/" + c) || command.toLowerCase().startsWith("/" + c.toLowerCase() + " "));
    }

    public static List<String> color(List<String> text) {
        List<String> list = new ArrayList<>();
        text.forEach(n -> list.add(color(n)));
        return list;
    }

    public static String getMessage(String name) {
        return getConfig().getString("messages." + name);
    }

    /**
     * Same matching rule as equalsCommand, but no slash is added to s.
     */
    public static boolean equals(String command, String s) {
        if (command.equalsIgnoreCase(s) || command.toLowerCase().startsWith(s.toLowerCase() + " ")) {
            return true;
        }
        return false;
    }

    public static void reloadConfig() {
        config = Config.getFile("config.yml");
    }

    public static boolean getBoolean(String s) {
        return getConfig().getBoolean(s);
    }

    /**
     * Splits seconds into days, hours, minutes and seconds, filling %size% in each configured
     * template and skipping zero parts. For 3725: 0 days, 1 hour, 125 left gives 2 minutes and 5
     * seconds, so three templates are joined by spaces; 0 gives time.now.
     */
    public static String format(int s) {
        int days = s / (24 * 3600);
        s %= 24 * 3600;
        int hour = s / 3600;
        s %= 3600;
        int minute = s / 60;
        s %= 60;
        int seconds = s;

        StringBuilder sb = new StringBuilder();

        if (days != 0) {
            sb.append(getString("time.days").replace("%size%", days + "")).append(" ");
        }
        if (hour != 0) {
            sb.append(getString("time.hours").replace("%size%", hour + "")).append(" ");
        }
        if (minute != 0) {
            sb.append(getString("time.minute").replace("%size%", minute + "")).append(" ");
        }
        if (seconds != 0) {
            sb.append(getString("time.seconds").replace("%size%", seconds + "")).append(" ");
        }

        String text = sb.toString().trim();

        if (text.isEmpty()) {
            text = getString("time.now");
        }
        return text;
    }

    public static String color(String text) {
        return ChatColor.translateAlternateColorCodes('&', text);
    }

    /**
     * Without PlaceholderAPI the caller's own list is returned, not a copy; otherwise a new list
     * holds each line with placeholders filled for the player.
     */
    public static List<String> replacePlaceholders(Player p, List<String> s) {
        List<String> list = new ArrayList<>();
        if (Bukkit.getPluginManager().getPlugin("PlaceholderAPI") != null) {
            s.forEach(c -> {
                if (PlaceholderAPI.containsPlaceholders(c)) {
                    c = PlaceholderAPI.setPlaceholders(p, c);
                }
                list.add(c);
            });
        } else {
            return s;
        }
        return list;
    }

    public static void sendMessage(CommandSender p, String s) {
        // Each ;-separated part is sent on its own after %player% becomes the sender's name;
        // title: and actionbar: parts go only to players, so the console skips them, and other
        // parts get messages.prefix and colour codes.
        for (String text : s.split(";")) {
            text = text.replace("%player%", p.getName());

            if (text.startsWith("title:")) {
                if (p instanceof Player) {
                    // Only the text after the first title: and before any second one is sent, e.g.
                    // "title:A title:B" sends "A ".
                    Title.sendTitle((Player) p, text.split("title:")[1]);
                }
            } else if (text.startsWith("actionbar:")) {
                if (p instanceof Player) {
                    ActionBar.sendActionBar((Player) p, text.split("actionbar:")[1]);
                }
            } else {
                p.sendMessage(color(Utils.getMessage("prefix") + text));
            }
        }
    }

    public static double getDouble(String s) {
        return getConfig().getDouble(s);
    }

    public static String getString(String s) {
        return getConfig().getString(s);
    }

    /**
     * Lists only direct child keys; the path must name a section, since a missing one makes
     * getConfigurationSection return null and this line throw.
     */
    public static Set<String> getSection(String s) {
        return getConfig().getConfigurationSection(s).getKeys(false);
    }

    public static FileConfiguration getConfig() {
        if (config != null) {
            return config;
        }

        return config = Config.getFile("config.yml");
    }

    public static String replacePlaceholders(Player p, String s) {
        if (Bukkit.getPluginManager().getPlugin("PlaceholderAPI") != null && PlaceholderAPI.containsPlaceholders(s)) {
            s = PlaceholderAPI.setPlaceholders(p, s);
        }
        return s;
    }

    public static int getInt(String s) {
        return getConfig().getInt(s);
    }

    /**
     * True when any entry matches under the rule of equals(String, String).
     */
    public static boolean equals(String command, List<String> list) {
        return list.stream().anyMatch(c -> {
            if (command.equalsIgnoreCase(c) || command.toLowerCase().startsWith(c.toLowerCase() + " ")) {
                return true;
            }
            return false;
        });
    }
}
