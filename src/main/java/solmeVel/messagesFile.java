/*
 * Loads messages.yml into a static configuration, fills in the onJoin, onWin and onQuit texts
 * where they are absent, and builds display strings from them. loadMessages must come before any
 * other call, because getConfig is null until it runs.
 */
package solmeVel;

import java.io.File;
import java.io.IOException;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;

public class messagesFile {

    private static File file = new File("plugins/jumpAgainst/messages.yml");
    private static FileConfiguration cfg;

    public static FileConfiguration getConfig() {
        return cfg;
    }

    public static void reloadMessages() {
        messagesFile.loadMessages();
    }

    public static void loadMessages() {
        cfg = YamlConfiguration.loadConfiguration(file);

        saveMessages();
    }

    public static void saveMessages() {

        try {
            cfg.save(file);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static void loadDefaultMessages() {
        messagesFile.getConfig().addDefault("onJoin", "_&2<<&3 %Player%_");
        messagesFile.getConfig().addDefault("onWin", "_&3Der Spieler &2%Player% &3hat gewonnen !_");
        messagesFile.getConfig().addDefault("onQuit", "_&3>>&2 %Player%");

        messagesFile.getConfig().options().copyDefaults(true);

        messagesFile.saveMessages();
    }

    /**
     * Example: "_&3>>&2 %Player%" for display name "Kai" becomes " §3>>§2 Kai". The replacements
     * run in order (colour codes, name, spaces), so underscores inside the display name also turn
     * into spaces.
     */
    public static String getBackMessage(String key, Player player) {
        String message = messagesFile.getConfig().getString(key);
        message = message.replaceAll("&", "§");
        message = message.replaceAll("%Player%", player.getDisplayName());
        message = message.replaceAll("_", " ");

        return message;
    }
}
