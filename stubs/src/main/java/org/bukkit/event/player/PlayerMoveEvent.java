// Stand-in for the Bukkit API (no registry here serves it).
package org.bukkit.event.player;

import lombok.Getter;

import org.bukkit.Location;
import org.bukkit.entity.Player;

@Getter
public class PlayerMoveEvent extends PlayerEvent {
    private final Location from, to;

    public PlayerMoveEvent(Player player, Location from, Location to) {
        super(player);
        this.from = from;
        this.to = to;
    }
}
