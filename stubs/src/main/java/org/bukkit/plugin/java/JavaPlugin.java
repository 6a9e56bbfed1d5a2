// Stand-in for Bukkit's JavaPlugin: the main class of a plugin, with the commands that its
// plugin.yml declares.
package org.bukkit.plugin.java;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.command.Command;
import org.bukkit.configuration.ConfigurationSection;

public class JavaPlugin {
    private final Map<String, Command> commands = new HashMap<>();

    /** Called by the server with the plugin's plugin.yml before it is enabled. */
    public void init(ConfigurationSection description) {
        ConfigurationSection declared = description.getConfigurationSection("commands");
        if (declared != null) {
            for (String name : declared.getKeys(false)) {
                commands.put(name.toLowerCase(), new Command(declared.getString(name + ".usage")));
            }
        }
    }

    /** The command that plugin.yml declares, in any letter case; null for one it doesn't. */
    public Command getCommand(String name) {
        return commands.get(name.toLowerCase());
    }

    public void onEnable() {
    }

    public void onDisable() {
    }
}
