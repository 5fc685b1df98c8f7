// Stand-in for the Bukkit API (no registry here serves it).
package org.bukkit.event.inventory;

import lombok.AllArgsConstructor;
import lombok.Getter;

import org.bukkit.entity.HumanEntity;
import org.bukkit.event.Event;

@Getter
@AllArgsConstructor
public class InventoryClickEvent extends Event {
    private final HumanEntity whoClicked;
}
