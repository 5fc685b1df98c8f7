/*
 * Shows text on a player's action bar: Utils.color runs first, then fromLegacyText parses the §
 * colour codes into chat components.
 */
package ru.alvonor.wprotect.tools;

import net.md_5.bungee.api.ChatMessageType;
import net.md_5.bungee.api.chat.TextComponent;

import org.bukkit.entity.Player;

public class ActionBar {
    public static void sendActionBar(Player p, String text) {
        p.spigot().sendMessage(ChatMessageType.ACTION_BAR, TextComponent.fromLegacyText(Utils.color(text)));
    }
}
