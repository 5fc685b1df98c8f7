/*
 * Reads and writes YAML files in the plugin's data folder, first copying the jar's bundled
 * resource of the same name when the file is missing. Save failures are printed rather than
 * thrown, so callers cannot detect them.
 */
package ru.alvonor.wprotect.tools;

import java.io.File;
import java.io.IOException;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

public class Config {
    public static FileConfiguration getFile(String fileName) {
        File file = new File(Tools.getInstance().getDataFolder(), fileName);
        if (!file.exists()) {
            Tools.getInstance().saveResource(fileName, false);
        }
        return YamlConfiguration.loadConfiguration(file);
    }

    public static void save(FileConfiguration configuration, String fileName) {
        File file = new File(Tools.getInstance().getDataFolder(), fileName);
        try {
            configuration.save(file);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
