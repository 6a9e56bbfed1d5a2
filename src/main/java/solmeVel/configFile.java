/*
 * Keeps config.yml in a static FileConfiguration, like messagesFile, and fills in the settings the
 * listeners read where they are absent. loadConfig must run before getConfig returns anything
 * other than null.
 */
package solmeVel;

import java.io.File;
import java.io.IOException;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

public class configFile {

    private static File file = new File("plugins/jumpAgainst/config.yml");
    private static FileConfiguration cfg;

    public static FileConfiguration getConfig() {
        return cfg;
    }

    public static void loadConfig() {
        cfg = YamlConfiguration.loadConfiguration(file);

        saveConfig();
    }

    public static void saveConfig() {

        try {
            cfg.save(file);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static void loadDefaultConfig() {
        configFile.getConfig().addDefault("FirstCountdown", 10);
        configFile.getConfig().addDefault("GamemodeOnJoin", "ADVENTURE");
        configFile.getConfig().addDefault("FalldownAir", true);
        configFile.getConfig().addDefault("FalldownAirTime", 2);
        configFile.getConfig().addDefault("WaterWalkAllow", false);
        configFile.getConfig().addDefault("underYAllow", false);
        configFile.getConfig().addDefault("underY", 0);
        configFile.getConfig().addDefault("CommandAfterEnd", "");
        configFile.getConfig().addDefault("ShutdownAfterEnd", false);

        configFile.getConfig().options().copyDefaults(true);

        configFile.saveConfig();
    }
}
