/*
 * Static service locator for the plugin; setInstance must run first, because isVault and Config
 * read the stored instance. The Vault permission, economy and chat providers are fetched lazily
 * from Bukkit's services manager and cached in static fields. WorldEdit and WorldGuard are looked
 * up by plugin name on every call, and getAliases expands command names from each loaded plugin's
 * command table.
 */
package ru.alvonor.wprotect.tools;

import com.sk89q.worldedit.bukkit.WorldEditPlugin;
import com.sk89q.worldguard.bukkit.WorldGuardPlugin;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import net.milkbowl.vault.chat.Chat;
import net.milkbowl.vault.economy.Economy;
import net.milkbowl.vault.permission.Permission;

import org.bukkit.Bukkit;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.java.JavaPlugin;

public class Tools {
    private static Permission permission;
    private static Economy economy;
    private static JavaPlugin instance;
    private static Chat chat;

    public static Permission getPermission() {
        // A registered provider is cached, and later calls return it without asking the services
        // manager again. With none registered yet, null is returned.
        if (permission == null && isVault() && Bukkit.getServicesManager().getRegistration(Permission.class) != null) {
            permission = Bukkit.getServicesManager().getRegistration(Permission.class).getProvider();
        }
        return permission;
    }

    /**
     * Concatenates the expansion of each name in input order; duplicates across entries are kept.
     */
    public static List<String> getAliases(List<String> list) {
        List<String> aliases = new ArrayList<>();
        list.forEach(c -> aliases.addAll(getAliases(c)));
        return aliases;
    }

    public static JavaPlugin getInstance() {
        return instance;
    }

    /**
     * Has a side effect: each call made while Vault is missing logs a notice and disables the
     * plugin stored by setInstance.
     */
    public static boolean isVault() {
        if (Bukkit.getPluginManager().getPlugin("Vault") != null) {
            return true;
        }
        Logger.info("Плагин Vault не найден, плагин будет отключён...");
        Bukkit.getPluginManager().disablePlugin(getInstance());
        return false;
    }

    public static Chat getChat() {
        // Same lazy caching as getPermission; while no Chat provider is registered, each call
        // repeats the Vault check and the registration lookup.
        if (chat == null && isVault() && Bukkit.getServicesManager().getRegistration(Chat.class) != null) {
            chat = Bukkit.getServicesManager().getRegistration(Chat.class).getProvider();
        }
        return chat;
    }

    public static Economy getEconomy() {
        if (economy == null && isVault() && Bukkit.getServicesManager().getRegistration(Economy.class) != null) {
            economy = Bukkit.getServicesManager().getRegistration(Economy.class).getProvider();
        }
        return economy;
    }

    /**
     * Starts with the given name, then adds the declared aliases of the command a plugin registers
     * under that name, so "spawn" with alias "s" gives [spawn, s].
     */
    public static List<String> getAliases(String command) {
        List<String> list = new ArrayList<>(Arrays.asList(command));
        for (Plugin plugin : Bukkit.getPluginManager().getPlugins()) {
            // Requires every loaded plugin to be a JavaPlugin; any other Plugin implementation
            // makes this cast throw ClassCastException.
            JavaPlugin javaPlugin = (JavaPlugin) plugin;
            if (javaPlugin.getCommand(command) != null) {
                if (javaPlugin.getCommand(command).getAliases() != null) {
                    list.addAll(javaPlugin.getCommand(command).getAliases());
                }
            }
            // Reverse pass: each command this plugin declares in its description is added by name
            // when one of its aliases equals the given name, ignoring case.
            if (javaPlugin.getDescription().getCommands() != null) {
                for (Map.Entry<String, Map<String, Object>> cmds : javaPlugin.getDescription().getCommands().entrySet()) {
                    if (javaPlugin.getCommand(cmds.getKey()) != null) {
                        if (javaPlugin.getCommand(cmds.getKey()).getAliases() != null) {
                            if (javaPlugin.getCommand(cmds.getKey()).getAliases().stream().anyMatch(c -> c.equalsIgnoreCase(command))) {
                                list.add(cmds.getKey());
                            }
                        }
                    }
                }
            }
        }
        return list;
    }

    /**
     * Returns null both when no plugin named WorldEdit is loaded and when that name belongs to a
     * plugin of another class; getWorldGuard follows the same rule.
     */
    public static WorldEditPlugin getWorldEdit() {
        Plugin plugin = Bukkit.getPluginManager().getPlugin("WorldEdit");

        if (plugin != null && plugin instanceof WorldEditPlugin) {
            return (WorldEditPlugin) plugin;
        }
        return null;
    }

    public static void setInstance(JavaPlugin instance) {
        Tools.instance = instance;
    }

    public static WorldGuardPlugin getWorldGuard() {
        Plugin plugin = Bukkit.getPluginManager().getPlugin("WorldGuard");

        if (plugin != null && plugin instanceof WorldGuardPlugin) {
            return (WorldGuardPlugin) plugin;
        }
        return null;
    }
}
