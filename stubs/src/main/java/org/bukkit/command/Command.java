// Stand-in for the Bukkit API (no registry here serves it): a command's aliases.
package org.bukkit.command;

import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Getter;

@Getter
@AllArgsConstructor
public abstract class Command {
    private final List<String> aliases;
}
