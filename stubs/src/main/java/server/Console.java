// Stand-in server console (no server can be had here): loads the plug-in that plugin.yml on the
// class path names and plays the server's part, one line of standard input at a time.
package server;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.function.Function;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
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
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;

public class Console {
    private static final Map<String, Function<Player, Event>> ACTIONS = new HashMap<>();

    static {
        ACTIONS.put("place", BlockPlaceEvent::new);
        ACTIONS.put("break", BlockBreakEvent::new);
        ACTIONS.put("interact", PlayerInteractEvent::new);
        ACTIONS.put("held", PlayerItemHeldEvent::new);
        ACTIONS.put("drop", PlayerDropItemEvent::new);
        ACTIONS.put("click", InventoryClickEvent::new);
    }

    public static void main(String[] args) throws Exception {
        start(new File("plugins"));
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        String line;
        while ((line = in.readLine()) != null) {
            try {
                if (!line(line.trim())) {
                    break;
                }
            } catch (RuntimeException e) {
                System.out.println("error: " + e.getMessage());
            }
        }
        stop();
    }

    /** Loads and enables the plug-in, its folder under pluginsFolder. */
    public static void start(File pluginsFolder) throws Exception {
        try (InputStream in = Console.class.getClassLoader().getResourceAsStream("plugin.yml")) {
            Bukkit.getPluginManager().enablePlugin(Bukkit.getPluginManager().loadPlugin(new PluginDescriptionFile(in), pluginsFolder));
        }
    }

    public static void stop() {
        for (Plugin plugin : Bukkit.getPluginManager().getPlugins()) {
            Bukkit.getPluginManager().disablePlugin(plugin);
        }
    }

    /** Runs one line of the console; false for stop. */
    public static boolean line(String line) {
        String[] words = line.split(" +");
        switch (words[0]) {
            case "":
                break;
            case "stop":
                return false;
            case "join":
                Player joined = (Player) Bukkit.getOfflinePlayer(uuid(words[1]));
                joined.setName(words[1]);
                joined.setAddress(InetSocketAddress.createUnresolved(words[2], 25565));
                joined.setOp(words.length > 3 && words[3].equals("op"));
                joined.getPermissions().clear();
                joined.getPermissions().addAll(Arrays.asList(words).subList(joined.isOp() ? 4 : 3, words.length));
                // Each join puts the player at 0, 64, 0 and not flying, whereas a real server
                // restores the saved position or uses the world spawn.
                joined.setLocation(new Location(0, 64, 0));
                joined.setFlying(false);
                joined.setOnline(true);
                fire(words, new PlayerJoinEvent(joined));
                break;
            case "quit":
                // A real server fires PlayerQuitEvent here; this console only marks the player
                // offline, so no listener hears the quit.
                player(words[1]).setOnline(false);
                break;
            case "chat":
                String text = line.split(" +", 3)[2];
                if (text.startsWith("/")) {
                    PlayerCommandPreprocessEvent command = new PlayerCommandPreprocessEvent(player(words[1]), text);
                    if (fire(words, command)) {
                        Bukkit.dispatchCommand(command.getPlayer(), command.getMessage().substring(1));
                    }
                } else if (fire(words, new AsyncPlayerChatEvent(player(words[1]), text))) {
                    System.out.println("<" + words[1] + "> " + text);
                }
                break;
            case "move":
                Player mover = player(words[1]);
                Location to = new Location(Double.parseDouble(words[2]), Double.parseDouble(words[3]), Double.parseDouble(words[4]));
                mover.setFlying(words.length > 5 && words[5].equals("fly"));
                if (fire(words, new PlayerMoveEvent(mover, mover.getLocation(), to))) {
                    mover.setLocation(to);
                }
                break;
            case "damage":
                fire(words, new EntityDamageByEntityEvent(player(words[1]), player(words[2])));
                break;
            case "tick":
                // Tasks advance only through this command, whereas a real server runs about twenty
                // ticks each second on its own.
                Bukkit.getScheduler().tick(Integer.parseInt(words[1]));
                break;
            default:
                if (ACTIONS.containsKey(words[0])) {
                    fire(words, ACTIONS.get(words[0]).apply(player(words[1])));
                } else {
                    Bukkit.dispatchCommand(Bukkit.getConsoleSender(), line);
                }
        }
        return true;
    }

    /** The same name gets the same UUID in every run, as on a server in offline mode. */
    private static UUID uuid(String name) {
        return UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
    }

    private static Player player(String name) {
        Player player = (Player) Bukkit.getOfflinePlayer(uuid(name));
        if (!player.isOnline()) {
            throw new IllegalArgumentException("no player " + name + " online");
        }
        return player;
    }

    /** Hands the event on and prints whether it was cancelled; true when it was not. */
    private static boolean fire(String[] words, Event event) {
        Bukkit.getPluginManager().callEvent(event);
        System.out.println(words[1] + " " + words[0] + ": " + (event.isCancelled() ? "cancelled" : "allowed"));
        return !event.isCancelled();
    }
}
