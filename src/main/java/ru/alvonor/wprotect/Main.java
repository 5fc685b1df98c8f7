/*
 * Plugin entry point: onEnable wires shared instances, loads stored player records and registers
 * both listeners and the command, and onDisable saves authenticated records.
 */
package ru.alvonor.wprotect;

import lombok.Getter;

import org.bukkit.Bukkit;
import org.bukkit.configuration.serialization.ConfigurationSerialization;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

import ru.alvonor.wprotect.tools.Logger;
import ru.alvonor.wprotect.tools.Tools;
import ru.alvonor.wprotect.tools.Utils;

public class Main extends JavaPlugin {

    @Getter
    private static Main instance;

    @Override
    public void onDisable() {
        DataManager.savePlayers();
    }

    @Override
    public void onEnable() {
        // Set first: DataManager's static file path and the scheduling in PassListener use
        // Main.getInstance().
        instance = this;
        Tools.setInstance(instance);
        Utils.getConfig();
        // Must precede loadPlayers so data.yml entries deserialize into DataPlayer objects.
        ConfigurationSerialization.registerClass(DataManager.DataPlayer.class);
        DataManager.loadPlayers();
        PluginManager pm = Bukkit.getPluginManager();
        pm.registerEvents(new ChatListener(), this);
        pm.registerEvents(new PassListener(), this);
        getCommand("wprotect").setExecutor(new Execute());
        Logger.info("Плагин успешно включён. Создатель плагина PluginAuthor - author.example");
    }
}
