/*
 * Concrete over a loaded map; Bukkit's FileConfiguration is abstract, with YamlConfiguration as
 * its YAML subclass.
 */
package org.bukkit.configuration.file;

import java.util.Map;
import java.util.Objects;

/** Bukkit stand-in: YAML values by dotted paths. */
public class FileConfiguration {
    private final Map<?, ?> root;

    public FileConfiguration(Map<?, ?> root) {
        this.root = root;
    }

    private Object get(String path) {
        Object value = root;
        for (String key : path.split("\\.")) {
            value = value instanceof Map<?, ?> map ? map.get(key) : null;
        }
        return value;
    }

    public String getString(String path, String def) {
        return Objects.toString(get(path), def);
    }

    public double getDouble(String path, double def) {
        return get(path) instanceof Number number ? number.doubleValue() : def;
    }

    public int getInt(String path, int def) {
        return get(path) instanceof Number number ? number.intValue() : def;
    }
}
