/*
 * Cancels any player command whose first word contains a colon, such as "/plugin:cmd", and sends
 * the "blocksyntax" message, but only while the "blocksyntax" config flag is on.
 */
package ru.alvonor.wprotect;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;

import ru.alvonor.wprotect.tools.Utils;

public class ChatListener implements Listener {
   
    @EventHandler
    public void onCommand(PlayerCommandPreprocessEvent e) {
        if (Utils.getBoolean("blocksyntax")) {
            String[] args = e.getMessage().split(" ");
            if (!args[0].contains(":")) {
                return;
            }
            Utils.sendMessage(e.getPlayer(), Utils.getMessage("blocksyntax"));
            e.setCancelled(true);
        }
    }
    
}
