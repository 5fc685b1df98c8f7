// Stand-in for the Bukkit API (no registry here serves it).
package org.bukkit;

import java.util.UUID;

import org.bukkit.entity.Player;

public interface OfflinePlayer {
    UUID getUniqueId();

    boolean isOnline();

    Player getPlayer();

    String getName();
}
