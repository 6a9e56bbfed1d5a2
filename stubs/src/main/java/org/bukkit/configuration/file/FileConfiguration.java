// Stand-in for Bukkit's FileConfiguration: a configuration with defaults, saved to a file.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;

import org.bukkit.configuration.ConfigurationSection;

public abstract class FileConfiguration extends ConfigurationSection {
    private final ConfigurationSection defaults = new ConfigurationSection();

    public void addDefault(String path, Object value) {
        defaults.set(path, value);
    }

    public Options options() {
        return new Options();
    }

    public abstract void save(File file) throws IOException;

    public class Options {
        /** With true, copies each default whose path holds no value yet, so a set value is kept. */
        public Options copyDefaults(boolean value) {
            for (String path : defaults.getKeys(true)) {
                Object fallback = defaults.get(path);
                if (value && !(fallback instanceof ConfigurationSection) && !contains(path)) {
                    set(path, fallback);
                }
            }
            return this;
        }
    }
}
