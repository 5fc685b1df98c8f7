// Stand-in for the Bukkit API (no registry here serves it): an event of one player.
package org.bukkit.event.player;

import lombok.AllArgsConstructor;
import lombok.Getter;

import org.bukkit.entity.Player;
import org.bukkit.event.Event;

@Getter
@AllArgsConstructor
public abstract class PlayerEvent extends Event {
    private final Player player;
}
