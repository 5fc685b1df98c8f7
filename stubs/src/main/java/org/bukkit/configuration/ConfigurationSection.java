// Stand-in for the Bukkit API (no registry here serves it): values under dotted paths.
package org.bukkit.configuration;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.bukkit.configuration.serialization.ConfigurationSerializable;
import org.bukkit.configuration.serialization.ConfigurationSerialization;

public class ConfigurationSection {
    private final Map<String, Object> values = new LinkedHashMap<>();

    /** Nested maps become sections; a map tagged "==" with a registered class becomes that object. */
    @SuppressWarnings("unchecked")
    protected void load(Map<?, ?> map) {
        map.forEach((key, value) -> {
            Object object = value;
            if (value instanceof Map) {
                object = ConfigurationSerialization.deserializeObject((Map<String, Object>) value);
                if (object == null) {
                    ConfigurationSection section = new ConfigurationSection();
                    section.load((Map<?, ?>) value);
                    object = section;
                }
            }
            values.put(String.valueOf(key), object);
        });
    }

    /** Plain maps for the YAML writer, serializable objects tagged "==" with their class. */
    protected Map<String, Object> save() {
        Map<String, Object> map = new LinkedHashMap<>();
        values.forEach((key, value) -> {
            if (value instanceof ConfigurationSection) {
                value = ((ConfigurationSection) value).save();
            } else if (value instanceof ConfigurationSerializable) {
                Map<String, Object> tagged = new LinkedHashMap<>();
                tagged.put("==", value.getClass().getName());
                tagged.putAll(((ConfigurationSerializable) value).serialize());
                value = tagged;
            }
            map.put(key, value);
        });
        return map;
    }

    public Object get(String path) {
        int dot = path.indexOf('.');
        if (dot < 0) {
            return values.get(path);
        }
        Object section = values.get(path.substring(0, dot));
        return section instanceof ConfigurationSection ? ((ConfigurationSection) section).get(path.substring(dot + 1)) : null;
    }

    public void set(String path, Object value) {
        int dot = path.indexOf('.');
        if (dot >= 0) {
            Object section = values.get(path.substring(0, dot));
            if (!(section instanceof ConfigurationSection)) {
                values.put(path.substring(0, dot), section = new ConfigurationSection());
            }
            ((ConfigurationSection) section).set(path.substring(dot + 1), value);
        } else if (value == null) {
            values.remove(path);
        } else {
            values.put(path, value);
        }
    }

    /**
     * In this stub the deep flag is ignored and only this section's own keys come back, whereas
     * Bukkit with deep set also lists nested paths.
     */
    public Set<String> getKeys(boolean deep) {
        return new LinkedHashSet<>(values.keySet());
    }

    public ConfigurationSection getConfigurationSection(String path) {
        Object section = get(path);
        return section instanceof ConfigurationSection ? (ConfigurationSection) section : null;
    }

    public String getString(String path) {
        Object value = get(path);
        return value == null ? null : value.toString();
    }

    public int getInt(String path) {
        Object value = get(path);
        return value instanceof Number ? ((Number) value).intValue() : 0;
    }

    public double getDouble(String path) {
        Object value = get(path);
        return value instanceof Number ? ((Number) value).doubleValue() : 0;
    }

    public boolean getBoolean(String path) {
        return Boolean.TRUE.equals(get(path));
    }

    public List<String> getStringList(String path) {
        List<String> list = new ArrayList<>();
        Object value = get(path);
        if (value instanceof List) {
            ((List<?>) value).forEach(item -> list.add(String.valueOf(item)));
        }
        return list;
    }
}
