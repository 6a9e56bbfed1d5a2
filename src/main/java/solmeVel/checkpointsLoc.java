/*
 * Keeps checkpoints.yml in a static FileConfiguration. loadCheckpoints must run before
 * getCheckpoints returns anything other than null. It also counts the checkpoint entries stored
 * for each player.
 */
package solmeVel;

import java.io.File;
import java.io.IOException;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

public class checkpointsLoc {


    private static File file = new File("plugins/jumpAgainst/checkpoints.yml");
    private static FileConfiguration cfg;

    public static FileConfiguration getCheckpoints() {
        return cfg;
    }

    public static void reloadCheckpoints() {
        checkpointsLoc.loadCheckpoints();
    }

    public static void loadCheckpoints() {
        // Gives an empty configuration when the file is absent, and the save that follows then
        // writes that file.
        cfg = YamlConfiguration.loadConfiguration(file);

        saveCheckpoints();
    }

    public static void saveCheckpoints() {

        try {
            cfg.save(file);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static void loadDefaultCheckpoints() {
        // copyDefaults(true) writes the empty Checkpoints default only when the key is not already
        // present.
        checkpointsLoc.getCheckpoints().addDefault("Checkpoints", "");

        checkpointsLoc.getCheckpoints().options().copyDefaults(true);

        checkpointsLoc.saveCheckpoints();
    }

    /**
     * Counts only the direct child keys under Checkpoints.Player1 or Checkpoints.Player2; "p1" and
     * "p2" match in any letter case.
     */
    public static int sizeCheckpoints(String player) {
        if (player.equalsIgnoreCase("p1")) {
            return getCheckpoints().getConfigurationSection("Checkpoints.Player1").getKeys(false).size();
        } else if (player.equalsIgnoreCase("p2")) {
            return getCheckpoints().getConfigurationSection("Checkpoints.Player2").getKeys(false).size();
        } else {
            return (Integer) null;
        }
    }
}
