/*
 * Handles the wprotect command: with no arguments it shows the usage message, and "reload" or "rl"
 * reloads the config for senders passing the wprotect.reload check.
 */
package ru.alvonor.wprotect;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;

import ru.alvonor.wprotect.tools.Utils;

public class Execute implements CommandExecutor {

    @Override
    public boolean onCommand(CommandSender s, Command cmd, String alias, String[] args) {
        if (args.length == 0) {
            Utils.sendMessage(s, Utils.getMessage("reload.usage"));
            return true;
        } else if (args[0].equalsIgnoreCase("reload") || args[0].equalsIgnoreCase("rl")) {
            if (!Utils.has(s, "wprotect.reload")) {
                return true;
            }
            Utils.reloadConfig();
            Utils.sendMessage(s, Utils.getMessage("reload.reloaded"));
        }
        // Any other argument does nothing; returning true keeps Bukkit from printing the
        // plugin.yml usage.
        return true;
    }

}
