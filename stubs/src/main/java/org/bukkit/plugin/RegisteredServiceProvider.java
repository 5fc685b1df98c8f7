// Stand-in for the Bukkit API (no registry here serves it).
package org.bukkit.plugin;

import lombok.AllArgsConstructor;
import lombok.Getter;

@Getter
@AllArgsConstructor
public class RegisteredServiceProvider<T> {
    private final T provider;
}
