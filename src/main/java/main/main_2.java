/*
 * Plugin entry point. On enable it stores the static instance, registers commands and listeners,
 * and loads each YAML file before applying its defaults. It then resets updatingCheckpoint.alb and
 * starts Metrics.
 */
package main;

import Checkpoints.updatingCheckpoint;

import Commands.CommandManager;

import Events.EventManager;

import java.io.IOException;

import solmeVel.checkpointsLoc;
import solmeVel.configFile;
import solmeVel.locationFile;
import solmeVel.messagesFile;

import org.bukkit.plugin.java.JavaPlugin;

public class main_2 extends JavaPlugin {
    private static main_2 plugin;
    /**
     * ANSI escape codes that colour the console startup and shutdown lines red and then reset
     * them.
     */
    public static final String ANSI_RED = "\u001B[31m";
    public static final String ANSI_RESET = "\u001B[0m";
    private CommandManager cm;
    private EventManager em;

    public static main_2 getPlugin() {
        return plugin;
    }

    @Override
    public void onEnable() {
        System.out.println(ANSI_RED + "JumpAgainst enabled" + ANSI_RESET);
        cm = new CommandManager();
        em = new EventManager();
        // Assigned before registering, since CommandManager and EventManager read getPlugin.
        plugin = this;

        // --- Register ---
        cm.registerCmd();
        em.loadEvents();

        // The files are loaded before the default methods run, since those methods call getConfig
        // and getCheckpoints, which stay null until loading.
        locationFile.loadLocFile();
        configFile.loadConfig();
        messagesFile.loadMessages();
        checkpointsLoc.loadCheckpoints();

        configFile.loadDefaultConfig();
        messagesFile.loadDefaultMessages();
        checkpointsLoc.loadDefaultCheckpoints();

        // Leaves alb holding exactly one false entry, whatever it held before.
        updatingCheckpoint.alb.clear();
        updatingCheckpoint.alb.add(false);
        try {
            // A failure to start Metrics is only logged, so enabling continues.
            Metrics metrics = new Metrics(this);
            metrics.start();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDisable() {
        System.out.println(ANSI_RED + "JumpAgainst disabled " + ANSI_RESET);
    }
}
