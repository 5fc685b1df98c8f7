// Stand-in for the Bukkit API (no registry here serves it): a player, printing what they are sent.
package org.bukkit.entity;

import java.net.InetSocketAddress;
import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import lombok.Getter;
import lombok.RequiredArgsConstructor;
import lombok.Setter;

import net.md_5.bungee.api.ChatMessageType;
import net.md_5.bungee.api.chat.BaseComponent;

import org.bukkit.Location;
import org.bukkit.OfflinePlayer;
import org.bukkit.command.CommandSender;

@Getter
@Setter
@RequiredArgsConstructor
public class Player implements HumanEntity, OfflinePlayer, CommandSender {
    private final UUID uniqueId;
    private final Set<String> permissions = new HashSet<>();
    private String name;
    private InetSocketAddress address;
    private Location location;
    private boolean online, op, flying;

    public Player getPlayer() {
        return online ? this : null;
    }

    /** As on a server without a permissions plug-in: given permissions, and every one for an op. */
    public boolean hasPermission(String permission) {
        // An op gets every permission here; in Bukkit, an op still lacks a permission whose
        // default is false or not-op unless it is granted.
        return op || permissions.contains(permission);
    }

    public void sendMessage(String message) {
        System.out.println("[" + name + "] " + message);
    }

    /**
     * The fade times are ignored here.
     */
    public void sendTitle(String title, String subtitle, int fadeIn, int stay, int fadeOut) {
        System.out.println("[" + name + " title] " + title);
        if (subtitle != null && !subtitle.isEmpty()) {
            System.out.println("[" + name + " subtitle] " + subtitle);
        }
    }

    public Spigot spigot() {
        return new Spigot();
    }

    public class Spigot {
        public void sendMessage(ChatMessageType position, BaseComponent... components) {
            System.out.println("[" + name + (position == ChatMessageType.ACTION_BAR ? " actionbar] " : "] ") + BaseComponent.toLegacyText(components));
        }
    }
}
