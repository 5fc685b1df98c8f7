// Stand-in for the Bukkit API (no registry here serves it): a plugin.yml.
package org.bukkit.plugin;

import java.io.InputStream;
import java.util.LinkedHashMap;
import java.util.Map;

import lombok.Getter;

import org.yaml.snakeyaml.Yaml;

@Getter
public class PluginDescriptionFile {
    private final String name, main;
    private final Map<String, Map<String, Object>> commands = new LinkedHashMap<>();

    @SuppressWarnings("unchecked")
    public PluginDescriptionFile(InputStream stream) {
        Map<String, Object> yaml = new Yaml().load(stream);
        // A missing name or main is left null here, where Bukkit throws
        // InvalidDescriptionException instead.
        name = (String) yaml.get("name");
        main = (String) yaml.get("main");
        Map<String, Map<String, Object>> declared = (Map<String, Map<String, Object>>) yaml.get("commands");
        if (declared != null) {
            declared.forEach((command, values) -> commands.put(command, values == null ? new LinkedHashMap<>() : values));
        }
    }
}
