// Stand-in for the plugin-statistics client that main_2 starts: its statistics server can't be
// reached here, so start() sends nothing.
package main;

import java.io.IOException;

import org.bukkit.plugin.java.JavaPlugin;

public class Metrics {
    public Metrics(JavaPlugin plugin) throws IOException {
    }

    public boolean start() {
        System.out.println("Metrics: no statistics server here, nothing is sent");
        return false;
    }
}
