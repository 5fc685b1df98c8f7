// Stand-in for PlaceholderAPI (no registry here serves it): fills %player_name%, leaves the rest.
package me.clip.placeholderapi;

import java.util.regex.Pattern;

import org.bukkit.entity.Player;

public class PlaceholderAPI {
    private static final Pattern PLACEHOLDER = Pattern.compile("%[^%\\s]+%");

    public static boolean containsPlaceholders(String text) {
        return text != null && PLACEHOLDER.matcher(text).find();
    }

    public static String setPlaceholders(Player player, String text) {
        return text.replace("%player_name%", player.getName());
    }
}
