// Stand-in for the Bukkit API (no registry here serves it): every event here can be cancelled.
package org.bukkit.event;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public abstract class Event {
    private boolean cancelled;
}
