// Stand-in for the Bukkit API (no registry here serves it): a plugin.yml command and its executor.
package org.bukkit.command;

import java.util.List;

import lombok.Setter;

public class PluginCommand extends Command {
    @Setter
    private CommandExecutor executor;

    public PluginCommand(List<String> aliases) {
        super(aliases);
    }

    public boolean execute(CommandSender sender, String label, String[] args) {
        return executor != null && executor.onCommand(sender, this, label, args);
    }
}
