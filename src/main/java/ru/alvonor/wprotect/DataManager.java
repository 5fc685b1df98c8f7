/*
 * Keeps one DataPlayer record per player UUID in memory, and each record is a repeating task that
 * reminds and punishes privileged players who have not entered the password. Records are read from
 * data.yml at startup by loadPlayers and created or replaced by getPlayer on player activity.
 * savePlayers writes back only the authenticated ones. The map and the lazily loaded
 * FileConfiguration are shared static state. getPlayer, loadPlayers and savePlayers share the
 * class lock, and getPlayer is also reached from the asynchronous chat event.
 */
package ru.alvonor.wprotect;

import java.io.File;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;
import java.util.UUID;

import lombok.Getter;
import lombok.Setter;

import org.bukkit.Bukkit;
import org.bukkit.OfflinePlayer;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.serialization.ConfigurationSerializable;
import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitRunnable;

import ru.alvonor.wprotect.tools.Config;
import ru.alvonor.wprotect.tools.Tools;
import ru.alvonor.wprotect.tools.Utils;

public class DataManager {

    private static FileConfiguration data;
    private static Map<String, DataPlayer> players = new HashMap<>();
    private static File dataFile = new File(Main.getInstance().getDataFolder(), "data.yml");

    public static synchronized void savePlayers() {
        Iterator<Entry<String, DataPlayer>> entries = players.entrySet().iterator();
        while (entries.hasNext()) {
            Entry<String, DataPlayer> e = entries.next();
            // Unauthenticated records are skipped, so after a restart such players get a fresh
            // record with auth false and must enter the password again.
            if (!e.getValue().isAuth()) {
                continue;
            }
            data().set(e.getKey(), e.getValue());
        }
        saveData();
    }

    public static void saveData() {
        Config.save(data(), "data.yml");
    }

    public static FileConfiguration data() {
        if (data != null) {
            return data;
        }
        data = Config.getFile("data.yml");
        return data;
    }

    public static synchronized DataPlayer getPlayer(Player p) {
        String uuid = p.getUniqueId().toString();
        // An existing record is reused only if its stored IP equals the player's current host
        // name, and it is rebound to the live Player object.
        if (players.containsKey(uuid) && players.get(uuid).getIp().equals(p.getAddress().getHostName())) {
            return players.get(uuid).player(p);
        }
        // A record from another address is stopped and dropped, so authentication never carries
        // over to a new address; the replacement starts with auth false.
        if (players.containsKey(uuid)) {
            if (!players.get(uuid).isCancelled()) {
                players.get(uuid).cancel();
            }
            players.remove(uuid);
        }
        players.put(uuid, new DataPlayer(p));
        // Each record runs at once and then every 25 server ticks, and its delay counters count
        // these runs.
        players.get(uuid).runTaskTimer(Main.getInstance(), 0, 25);
        return players.get(uuid).player(p);
    }

    public static synchronized void loadPlayers() {
        Iterator<String> keys = data().getKeys(false).iterator();
        while (keys.hasNext()) {
            String uuid = keys.next();
            // Needs DataPlayer registered with ConfigurationSerialization beforehand, as
            // Main.onEnable does, so that get yields a DataPlayer.
            players.put(uuid, (DataPlayer) data().get(uuid));
            players.get(uuid).runTaskTimer(Main.getInstance(), 0L, 25L);
        }
        // The file is deleted after loading, so the state exists only in memory until savePlayers
        // writes it again. The loaded copy is dropped too: an entry replaced since must not be
        // written back.
        dataFile.delete();
        data = null;
    }

    public static class DataPlayer extends BukkitRunnable implements ConfigurationSerializable {

        @Getter
        private OfflinePlayer player;
        @Getter
        private String ip;
        int messageDelay = 0, attempts = 0;
        @Getter
        private int wrongs;
        /**
         * Counted down once per run; with settings.delay 4 the delay commands fire every 4 runs,
         * that is every 100 ticks.
         */
        int delay = Utils.getInt("settings.delay");
        @Getter @Setter
        private boolean auth;

        /**
         * Blocked only when online, unauthenticated and holding op, "*" or wprotect.bypass;
         * everyone else acts freely.
         */
        public boolean hasBlocked() {
            if (isAuth() || !hasPermissions()) {
                return false;
            }
            return true;
        }

        public DataPlayer(OfflinePlayer p, String ip, boolean auth) {
            this.player = p;
            this.ip = ip;
            this.auth = auth;
        }

        public DataPlayer(OfflinePlayer p) {
            this.player = p;
            this.ip = p.getPlayer().getAddress().getHostName();
        }

        /**
         * Bukkit's configuration serialization passes the map written by serialize, so the keys
         * must match; a missing "auth" key throws on unboxing.
         */
        public static DataPlayer deserialize(Map<String, Object> args) {
            OfflinePlayer p = Bukkit.getOfflinePlayer(UUID.fromString((String) args.get("player-uuid")));
            String ip = (String) args.get("player-ip");
            boolean auth = (boolean) args.get("auth");
            return new DataPlayer(p, ip, auth);
        }

        public void setWrongs(int wrongs) {
            this.wrongs = wrongs;
        }

        public DataPlayer player(Player p) {
            this.player = p;
            return this;
        }

        @Override
        public Map<String, Object> serialize() {
            Map<String, Object> data = new HashMap<>();
            data.put("player-uuid", player.getUniqueId().toString());
            data.put("player-ip", ip);
            data.put("auth", auth);
            return data;
        }

        @Override
        public void run() {

            if (hasBlocked()) {
                messageDelay--;
                delay--;
                // messageDelay starts at 0, so the first blocked run reminds at once; it then
                // resets to settings.message-delay, e.g. 8 runs for one reminder per 200 ticks.
                if (messageDelay <= 0) {
                    Utils.sendMessage(player.getPlayer(), Utils.getMessage("pass").replace("%command%", Settings.COMMAND));
                    messageDelay = Utils.getInt("settings.message-delay");
                }
                if (delay <= 0) {
                    delay = Utils.getInt("settings.delay");
                    // With settings.attempts 2, the delay commands fire on the first two expiries
                    // (attempts 0 to 1 to 2), the attempts commands on the third, and attempts
                    // goes back to 0.
                    if (attempts >= Utils.getInt("settings.attempts")) {
                        // Runs as console on a later tick, with %player% replaced by the player's
                        // name.
                        Bukkit.getScheduler().runTask(Tools.getInstance(), () -> {
                            Utils.getStringList("settings.attempts-commands").forEach((command) -> {
                                Bukkit.dispatchCommand(Bukkit.getConsoleSender(), command.replace("%player%", player.getName()));
                            });
                        });
                        attempts = 0;
                    } else {
                        Bukkit.getScheduler().runTask(Tools.getInstance(), () -> {
                            Utils.getStringList("settings.delay-commands").forEach((command) -> {
                                Bukkit.dispatchCommand(Bukkit.getConsoleSender(), command.replace("%player%", player.getName()));
                            });
                        });
                        attempts++;
                    }
                }
            }
        }

        public boolean hasPermissions() {
            if (!player.isOnline()) {
                return false;
            }
            if (player.getPlayer().hasPermission("wprotect.bypass") || player.getPlayer().isOp() || player.getPlayer().hasPermission("*")) {
                return true;
            }
            return false;
        }

    }

}
