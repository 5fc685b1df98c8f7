// Stand-in for the Bukkit API (no registry here serves it): a place in the world.
package org.bukkit;

import lombok.AllArgsConstructor;
import lombok.Getter;

@Getter
@AllArgsConstructor
public class Location {
    private final double x, y, z;
}
