// Stand-in for the Bukkit 1.8 server: one world, the online players, the plugins loaded from
// plugins/, a scheduler run by ticks, and a console that reads lines from standard input.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;

public class Server {
    private static final String LINES = "Lines: join NAME, quit NAME, op NAME, move NAME X Y Z, block X Y Z MATERIAL, "
            + "damage NAME, chat NAME TEXT, tick N, stop";
    private final List<URL> pluginUrls;
    private final List<JavaPlugin> plugins = new ArrayList<>();
    private final Map<String, Player> players = new LinkedHashMap<>();
    private final Set<Player> leaving = new HashSet<>();
    private final World world = new World("world");
    private final PluginManager pluginManager = new PluginManager();
    private final BukkitScheduler scheduler = new BukkitScheduler();
    private boolean running = true;

    /** Loads and enables the plugin in each jar or class folder given. */
    public Server(List<URL> pluginUrls) {
        this.pluginUrls = pluginUrls;
        Bukkit.server = this;
        enablePlugins();
    }

    public static void main(String[] args) throws IOException {
        List<URL> urls = new ArrayList<>();
        File[] jars = new File("plugins").listFiles((folder, name) -> name.endsWith(".jar"));
        for (File jar : jars == null ? new File[0] : jars) {
            urls.add(jar.toURI().toURL());
        }
        Server server = new Server(urls);
        System.out.println(LINES);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; server.running && (line = in.readLine()) != null; ) {
            server.execute(line);
        }
        if (server.running) {
            server.shutdown();
        }
    }

    /** Runs one console line. */
    public void execute(String line) {
        String[] words = line.trim().split(" +");
        Player player = words.length > 1 ? players.get(words[1]) : null;
        try {
            switch (words[0]) {
                case "join":
                    join(words[1]);
                    break;
                case "quit":
                    leave(player, "left");
                    break;
                case "op":
                    player.setOp(true);
                    break;
                case "move":
                    player.setLocation(new Location(world, Double.parseDouble(words[2]), Double.parseDouble(words[3]), Double.parseDouble(words[4])));
                    pluginManager.callEvent(new PlayerMoveEvent(player));
                    break;
                case "block":
                    world.setType(Integer.parseInt(words[1]), Integer.parseInt(words[2]), Integer.parseInt(words[3]), Material.valueOf(words[4].toUpperCase()));
                    break;
                case "damage":
                    EntityDamageEvent damage = new EntityDamageEvent(player);
                    pluginManager.callEvent(damage);
                    System.out.println(player.getName() + (damage.isCancelled() ? " took no damage: cancelled" : " took damage"));
                    break;
                case "chat":
                    player.chat(line.trim().split(" +", 3)[2]);
                    break;
                case "tick":
                    scheduler.tick(Long.parseLong(words[1]));
                    break;
                case "stop":
                    shutdown();
                    break;
                default:
                    System.out.println(LINES);
            }
        } catch (RuntimeException e) {
            System.out.println("Not understood (unknown player or missing value). " + LINES);
        }
    }

    private void join(String name) {
        if (players.containsKey(name)) {
            System.out.println(name + " is online already");
            return;
        }
        // Each player joins at 0 64 0 in this stub, unlike Bukkit, which uses the player's saved
        // location or the world spawn.
        Player player = new Player(name, new Location(world, 0, 64, 0));
        players.put(name, player);
        PlayerJoinEvent event = new PlayerJoinEvent(player, ChatColor.YELLOW + name + " joined the game");
        pluginManager.callEvent(event);
        if (event.getJoinMessage() != null) {
            broadcastMessage(event.getJoinMessage());
        }
    }

    /**
     * Fires PlayerQuitEvent once for a player who quits or is kicked, with the player still online
     * during it; a player already leaving is passed over.
     */
    public void leave(Player player, String how) {
        // Only PlayerQuitEvent is fired in this stub, for a kick as well, whereas Bukkit fires
        // PlayerKickEvent first for a kicked player.
        if (players.get(player.getName()) != player || !leaving.add(player)) {
            return;
        }
        System.out.println(player.getName() + " " + how);
        PlayerQuitEvent event = new PlayerQuitEvent(player, ChatColor.YELLOW + player.getName() + " left the game");
        pluginManager.callEvent(event);
        players.remove(player.getName());
        leaving.remove(player);
        if (event.getQuitMessage() != null) {
            broadcastMessage(event.getQuitMessage());
        }
    }

    /**
     * Returns nothing in this stub, unlike Bukkit's dispatchCommand, which returns a boolean.
     */
    public void dispatchCommand(CommandSender sender, String commandLine) {
        String[] words = commandLine.trim().split(" +");
        for (JavaPlugin plugin : plugins) {
            Command command = plugin.getCommand(words[0]);
            if (command != null) {
                try {
                    command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
                } catch (RuntimeException e) {
                    sender.sendMessage("An internal error occurred while attempting to perform this command");
                    report("Command /" + words[0] + " failed", e);
                }
                return;
            }
        }
        sender.sendMessage("Unknown command. Type \"/help\" for help.");
    }

    /** A copy, so that a caller may kick players while it loops over them. */
    public Collection<Player> getOnlinePlayers() {
        return new ArrayList<>(players.values());
    }

    /**
     * Matches the name case-sensitively in this stub, unlike Bukkit's getPlayerExact, which
     * ignores case.
     */
    public Player getPlayerExact(String name) {
        return players.get(name);
    }

    public World getWorld(String name) {
        return world.getName().equals(name) ? world : null;
    }

    /**
     * Prints the message once to standard output and returns nothing, unlike Bukkit, which sends
     * it to every online player and the console and returns the number of recipients.
     */
    public void broadcastMessage(String message) {
        System.out.println(message);
    }

    public PluginManager getPluginManager() {
        return pluginManager;
    }

    public BukkitScheduler getScheduler() {
        return scheduler;
    }

    /** Disables the plugins and loads them again from fresh class loaders, so their statics start anew. */
    public void reload() {
        disablePlugins();
        enablePlugins();
    }

    public void shutdown() {
        // Online players are not kicked and get no PlayerQuitEvent in this stub, unlike a Bukkit
        // server, which disconnects them when it stops.
        disablePlugins();
        running = false;
    }

    private void enablePlugins() {
        for (URL url : pluginUrls) {
            try {
                URLClassLoader loader = new URLClassLoader(new URL[] {url}, Server.class.getClassLoader()) {
                    @Override
                    protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
                        // The plugin's own classes come from its jar, even where the parent has them too.
                        synchronized (getClassLoadingLock(name)) {
                            Class<?> loaded = findLoadedClass(name);
                            if (loaded != null) {
                                return loaded;
                            }
                            try {
                                return findClass(name);
                            } catch (ClassNotFoundException e) {
                                return super.loadClass(name, resolve);
                            }
                        }
                    }
                };
                ConfigurationSection description = YamlConfiguration.loadConfiguration(
                        new InputStreamReader(loader.findResource("plugin.yml").openStream(), StandardCharsets.UTF_8));
                JavaPlugin plugin = (JavaPlugin) loader.loadClass(description.getString("main")).getDeclaredConstructor().newInstance();
                plugin.init(description);
                plugins.add(plugin);
                plugin.onEnable();
            } catch (Exception | LinkageError e) {
                report("Could not enable the plugin in " + url, e);
            }
        }
    }

    private void disablePlugins() {
        for (JavaPlugin plugin : plugins) {
            plugin.onDisable();
        }
        plugins.clear();
        pluginManager.clearPlugins();
        scheduler.cancelAllTasks();
    }

    /** Prints an error the way the server goes on after it: one line with where it was thrown. */
    public static void report(String what, Throwable error) {
        StackTraceElement[] trace = error.getStackTrace();
        System.out.println(what + ": " + error + (trace.length > 0 ? " at " + trace[0] : ""));
    }
}
