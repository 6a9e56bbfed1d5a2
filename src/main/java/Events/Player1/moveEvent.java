/*
 * Ends the race when the player in slot 1 reaches the Player1 end block. It announces the win,
 * sets every player's flag in JoinListener.hmb to false, and counts down in chat. Seven seconds
 * later it runs the configured end command for each player (or kicks them), cancels scheduled
 * tasks, clears the first entry of JoinListener.alb, and then shuts down or reloads the server.
 */
package Events.Player1;

import Events.JoinListener;

import java.util.ArrayList;

import solmeVel.configFile;
import solmeVel.locationFile;
import solmeVel.messagesFile;

import main.main_2;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Sound;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerMoveEvent;

public class moveEvent implements Listener {

    @EventHandler
    public void onMove(PlayerMoveEvent e) {
        if (JoinListener.hmb.get(e.getPlayer().getName())) {
            FileConfiguration file = locationFile.getLocFile();
            // The end point is read from the location file on every move, and the (int) casts need
            // the stored coordinates to be whole numbers.
            final Location loc1 = new Location(Bukkit.getWorld(file.get("Location.Player1.End.World").toString()), (int) file.get("Location.Player1.End.X"), (int) file.get("Location.Player1.End.Y"), (int) file.get("Location.Player1.End.Z"));
            // hmpi maps each player to a slot number, and only slot 1 can finish through this
            // listener.
            if (JoinListener.hmpi.get(e.getPlayer()) == 1) {
                // Only block coordinates are compared, so any position inside the end block counts
                // and the world is not checked.
                if (e.getPlayer().getLocation().getBlockY() == loc1.getBlockY() && e.getPlayer().getLocation().getBlockX() == loc1.getBlockX() && e.getPlayer().getLocation().getBlockZ() == loc1.getBlockZ()) {

                    // The counter lives in a one-element list so the anonymous Runnable can change
                    // it through a final reference; it starts at 5.
                    final ArrayList<Integer> ari = new ArrayList<>();
                    ari.clear();
                    ari.add(0);
                    ari.set(0, 5);
                    Bukkit.broadcastMessage(messagesFile.getBackMessage("onWin", e.getPlayer()));
                    for (Player players : Bukkit.getOnlinePlayers()) {
                        players.playSound(players.getLocation(), Sound.LEVEL_UP, 10, 10);
                    }
                    for (Player p : Bukkit.getOnlinePlayers()) {
                        // With every flag false, the check at the top rejects later moves, so the
                        // end sequence is scheduled only once.
                        JoinListener.hmb.put(p.getName(), false);

                    }

                    // First runs after 20 ticks, then every 20 ticks, printing 5 at tick 20, 4 at
                    // tick 40 and so on down to 0 at tick 120.
                    Bukkit.getScheduler().scheduleSyncRepeatingTask(main_2.getPlugin(), new Runnable() {
                        @Override
                        public void run() {
                            Bukkit.broadcastMessage(ChatColor.RED + "[" + ChatColor.YELLOW + ari.get(0) + ChatColor.RED + "]");
                            ari.set(0, ari.get(0) - 1);

                        }
                    }, 20L, 20L);
                    // 20L * 7L = 140 ticks, so this runs after the countdown has reached 0.
                    Bukkit.getScheduler().scheduleSyncDelayedTask(main_2.getPlugin(), new Runnable() {
                        @Override
                        public void run() {
                            ArrayList<Player> arp = new ArrayList<Player>();
                            // Works on a copy of the online players because kicking removes
                            // players from the server's collection.
                            arp.addAll(Bukkit.getServer().getOnlinePlayers());
                            for (Player players : arp) {
                                // An empty CommandAfterEnd kicks everyone; otherwise each player
                                // chats the value, so a value beginning with a slash runs as that
                                // player's command.
                                if (!configFile.getConfig().get("CommandAfterEnd").toString().isEmpty()) {
                                    players.chat(configFile.getConfig().get("CommandAfterEnd").toString());
                                } else {
                                    players.kickPlayer("");
                                }

                            }
                            // Stops the repeating countdown, which would otherwise keep printing
                            // negative numbers.
                            Bukkit.getScheduler().cancelAllTasks();
                            JoinListener.alb.set(0, false);

                            if (configFile.getConfig().getBoolean("ShutdownAfterEnd")) {
                                Bukkit.getServer().shutdown();
                            } else {
                                Bukkit.getServer().reload();
                            }
                        }
                    }, 20L * 7L);


                }


            }


        }
    }
}
