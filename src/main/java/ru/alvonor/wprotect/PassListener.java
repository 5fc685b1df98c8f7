/*
 * Cancels the actions of players that DataPlayer.hasBlocked reports: moving, changing slot,
 * placing and breaking blocks, chatting, inventory clicks, drops, giving or taking damage,
 * interaction and commands. It also handles the password command. A correct password marks the
 * record authenticated, and wrong ones are counted until the max-wrongs commands run. Every
 * handler goes through DataManager.getPlayer, which may replace the record when the player's
 * address has changed.
 */
package ru.alvonor.wprotect;

import com.google.common.base.Joiner;

import java.util.Arrays;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.event.player.PlayerDropItemEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerItemHeldEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerMoveEvent;

import ru.alvonor.wprotect.DataManager.DataPlayer;
import ru.alvonor.wprotect.tools.Utils;

public class PassListener
        implements Listener {

    @EventHandler(ignoreCancelled = true)
    public void onMove(PlayerMoveEvent e) {
        Location to = e.getTo();
        Location from = e.getFrom();
        // Pure head rotation keeps the coordinates, so it is let through.
        if (to.getX() == from.getX() && to.getY() == from.getY() && to.getZ() == from.getZ()) {
            return;
        }
        // Players not flying may still move downward; only level or upward steps are cancelled for
        // them.
        if (!e.getPlayer().isFlying()) {
            if (to.getY() < from.getY()) {
                return;
            }
        }
        if (DataManager.getPlayer(e.getPlayer()).hasBlocked()) {
            e.setCancelled(true);
        }
    }

    @EventHandler
    public void onJoin(PlayerJoinEvent e) {
        // Creates the record and starts its reminder task as soon as the player joins, or replaces
        // it if the address changed.
        DataManager.getPlayer(e.getPlayer());
    }

    @EventHandler(ignoreCancelled = true)
    public void onHeld(PlayerItemHeldEvent e) {
        if (DataManager.getPlayer(e.getPlayer()).hasBlocked()) {
            e.setCancelled(true);
        }
    }

    @EventHandler(ignoreCancelled = true)
    public void onPlace(BlockPlaceEvent e) {
        if (DataManager.getPlayer(e.getPlayer()).hasBlocked()) {
            e.setCancelled(true);
        }
    }

    @EventHandler(ignoreCancelled = true)
    public void onChat(AsyncPlayerChatEvent e) {
        // Chat events are asynchronous; getPlayer is synchronized, so this call shares the class
        // lock with main-thread handlers.
        if (DataManager.getPlayer(e.getPlayer()).hasBlocked()) {
            e.setCancelled(true);
        }
    }

    @EventHandler(ignoreCancelled = true)
    public void onClick(InventoryClickEvent e) {
        if (!(e.getWhoClicked() instanceof Player)) {
            return;
        }
        if (DataManager.getPlayer((Player) e.getWhoClicked()).hasBlocked()) {
            e.setCancelled(true);
        }
    }

    @EventHandler(ignoreCancelled = true)
    public void onDrop(PlayerDropItemEvent e) {
        if (DataManager.getPlayer(e.getPlayer()).hasBlocked()) {
            e.setCancelled(true);
        }
    }

    @EventHandler(ignoreCancelled = true)
    public void onDamage(EntityDamageByEntityEvent e) {
        // Either side being blocked cancels the hit.
        if (e.getEntity() instanceof Player && DataManager.getPlayer((Player) e.getEntity()).hasBlocked()) {
            e.setCancelled(true);
        }
        if (e.getDamager() instanceof Player && DataManager.getPlayer((Player) e.getDamager()).hasBlocked()) {
            e.setCancelled(true);
        }
    }

    @EventHandler(ignoreCancelled = true)
    public void onCommand(PlayerCommandPreprocessEvent e) {
        String[] args = e.getMessage().split(" ");
        if (Utils.equals(e.getMessage(), "/" + Settings.COMMAND.split(" ")[0])) {
            DataPlayer p = DataManager.getPlayer(e.getPlayer());
            if (p.hasBlocked()) {
                // The command may span several words: with settings.command "wp login", "/wp
                // login" alone gives 2 tokens and gets the usage message, while "/wp login my
                // secret" gives 4 and the password is "my secret", tokens 2 and 3 joined by a
                // space.
                if (args.length <= Settings.COMMAND.split(" ").length) {
                    Utils.sendMessage(e.getPlayer(), Utils.getMessage("usage-command").replace("%command%", Settings.COMMAND));
                    e.setCancelled(true);
                    return;
                }
                String password = Joiner.on(" ").join(Arrays.copyOfRange(args, Settings.COMMAND.split(" ").length, args.length));
                // Read from the config on each attempt, not from the Settings constant.
                if (password.equals(Utils.getString("settings.password"))) {
                    DataManager.getPlayer(e.getPlayer()).setAuth(true);
                    DataManager.getPlayer(e.getPlayer()).setWrongs(0);
                    Utils.sendMessage(e.getPlayer(), Utils.getMessage("right-bypass"));
                    e.setCancelled(true);
                } else {
                    // With max-wrongs 3, the first three misses report 2, 1 and 0 remaining, and
                    // the fourth runs the max-wrongs commands as console and resets the counter to
                    // 0.
                    if (p.getWrongs() >= Settings.MAX_WRONGS) {
                        Bukkit.getScheduler().runTask(Main.getInstance(), () -> {
                            Settings.MAX_WRONGS_COMMANDS.forEach((cmd) -> {
                                Bukkit.dispatchCommand(Bukkit.getConsoleSender(), cmd.replace("%player%", e.getPlayer().getName()));
                            });
                        });
                        p.setWrongs(0);
                    } else {
                        p.setWrongs(p.getWrongs() + 1);
                        Utils.sendMessage(e.getPlayer(), Utils.getMessage("wrong").replace("%wrongs%", Integer.toString(Settings.MAX_WRONGS - p.getWrongs())));
                    }
                    e.setCancelled(true);
                }
            } else {
                // Players who are not blocked, whether authenticated or unprivileged, only get the
                // pass-not message.
                Utils.sendMessage(e.getPlayer(), Utils.getMessage("pass-not"));
                e.setCancelled(true);
                return;
            }
            return;
        } else if (DataManager.getPlayer(e.getPlayer()).hasBlocked()) {
            e.setCancelled(true);
        }
    }

    @EventHandler(ignoreCancelled = true)
    public void onInteract(PlayerInteractEvent e) {
        if (DataManager.getPlayer(e.getPlayer()).hasBlocked()) {
            e.setCancelled(true);
        }
    }

    @EventHandler(ignoreCancelled = true)
    public void onBreak(BlockBreakEvent e) {
        if (DataManager.getPlayer(e.getPlayer()).hasBlocked()) {
            e.setCancelled(true);
        }
    }

}
