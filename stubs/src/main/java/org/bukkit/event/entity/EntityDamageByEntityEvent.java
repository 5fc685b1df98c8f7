// Stand-in for the Bukkit API (no registry here serves it).
package org.bukkit.event.entity;

import lombok.AllArgsConstructor;
import lombok.Getter;

import org.bukkit.entity.Entity;
import org.bukkit.event.Event;

@Getter
@AllArgsConstructor
public class EntityDamageByEntityEvent extends Event {
    private final Entity damager, entity;
}
