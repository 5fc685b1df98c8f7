// Stand-in for the Bukkit API (no registry here serves it): the classes that a file may hold.
package org.bukkit.configuration.serialization;

import java.util.HashMap;
import java.util.Map;

public class ConfigurationSerialization {
    private static final Map<String, Class<? extends ConfigurationSerializable>> classes = new HashMap<>();

    public static void registerClass(Class<? extends ConfigurationSerializable> type) {
        classes.put(type.getName(), type);
    }

    /** The registered class's static deserialize(Map), or null when "==" names no registered class. */
    public static ConfigurationSerializable deserializeObject(Map<String, Object> values) {
        Class<? extends ConfigurationSerializable> type = classes.get(values.get("=="));
        if (type == null) {
            return null;
        }
        try {
            return (ConfigurationSerializable) type.getMethod("deserialize", Map.class).invoke(null, values);
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("Could not deserialize " + type.getName(), e);
        }
    }
}
