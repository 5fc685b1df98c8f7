// Stand-in for the Bukkit API (no registry here serves it).
package org.bukkit.event.player;

import lombok.Getter;

import org.bukkit.entity.Player;

public class PlayerCommandPreprocessEvent extends PlayerEvent {
    @Getter
    private final String message;

    public PlayerCommandPreprocessEvent(Player player, String message) {
        super(player);
        this.message = message;
    }
}
