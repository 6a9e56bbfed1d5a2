/*
 * Keeps locations.yml, the join location and the start and end of both courses, in a static
 * FileConfiguration. loadLocFile must run before getLocFile returns anything other than null.
 */
package solmeVel;

import java.io.File;
import java.io.IOException;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

public class locationFile {

    private static File file = new File("plugins/jumpAgainst/locations.yml");
    private static FileConfiguration cfg;

    public static FileConfiguration getLocFile() {
        return cfg;
    }

    public static void loadLocFile() {
        cfg = YamlConfiguration.loadConfiguration(file);

        saveLocFile();
    }

    public static void saveLocFile() {

        try {
            cfg.save(file);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
