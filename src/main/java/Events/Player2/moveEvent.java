/*
 * Ends the race when the player in slot 2 steps onto the Player2 end block. It broadcasts the win,
 * sets every player's hmb flag to false so later moves skip the check, and prints a one-second
 * countdown. Six seconds later it sends the configured end command for each player or kicks them,
 * cancels scheduled tasks, clears JoinListener.alb's first entry, and then shuts down or reloads
 * the server.
 */
package Events.Player2;

import Events.JoinListener;

import java.util.ArrayList;

import solmeVel.configFile;
import solmeVel.locationFile;
import solmeVel.messagesFile;

import main.main_2;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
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
            // Built from the Player2 end keys on every move, and the stored X, Y and Z must be
            // integers for the casts.
            final Location loc2 = new Location(Bukkit.getWorld(file.get("Location.Player2.End.World").toString()), (int) file.get("Location.Player2.End.X"), (int) file.get("Location.Player2.End.Y"), (int) file.get("Location.Player2.End.Z"));
            // Only the player mapped to slot 2 in hmpi can trigger this end.
            if (JoinListener.hmpi.get(e.getPlayer()) == 2) {
                if (e.getPlayer().getLocation().getBlockY() == loc2.getBlockY() && e.getPlayer().getLocation().getBlockX() == loc2.getBlockX() && e.getPlayer().getLocation().getBlockZ() == loc2.getBlockZ()) {

                    // The single list element is the countdown value shared with the repeating
                    // task, starting at 5.
                    final ArrayList<Integer> ari = new ArrayList<>();
                    ari.clear();
                    ari.add(0);
                    ari.set(0, 5);
                    Bukkit.broadcastMessage(messagesFile.getBackMessage("onWin", e.getPlayer()));

                    for (Player p : Bukkit.getOnlinePlayers()) {
                        JoinListener.hmb.put(p.getName(), false);
                    }
                    JoinListener.hmb.put(e.getPlayer().getName(), false);
                    // Every 20 ticks after an initial 20: prints 5 at tick 20 down to 1 at tick
                    // 100, and the last tick coincides with the end task.
                    Bukkit.getScheduler().scheduleSyncRepeatingTask(main_2.getPlugin(), new Runnable() {
                        @Override
                        public void run() {
                            Bukkit.broadcastMessage(ChatColor.RED + "[" + ChatColor.YELLOW + ari.get(0) + ChatColor.RED + "]");
                            ari.set(0, ari.get(0) - 1);

                        }
                    }, 20L, 20L);
                    // 20L * 6L = 120 ticks, one second shorter than the slot 1 ending.
                    Bukkit.getScheduler().scheduleSyncDelayedTask(main_2.getPlugin(), new Runnable() {
                        @Override
                        public void run() {
                            ArrayList<Player> arp = new ArrayList<Player>();
                            arp.addAll(Bukkit.getServer().getOnlinePlayers());
                            for (Player players : arp) {
                                // A non-empty value is sent as chat for each player, and a leading
                                // slash makes it a command.
                                if (!configFile.getConfig().get("CommandAfterEnd").toString().isEmpty()) {
                                    players.chat(configFile.getConfig().get("CommandAfterEnd").toString());
                                } else {
                                    players.kickPlayer("");
                                }

                            }
                            // Cancels the countdown task so it stops broadcasting.
                            Bukkit.getScheduler().cancelAllTasks();
                            JoinListener.alb.set(0, false);
                            if (configFile.getConfig().getBoolean("ShutdownAfterEnd")) {
                                Bukkit.getServer().shutdown();
                            } else {
                                Bukkit.getServer().reload();
                            }

                        }
                    }, 20L * 6L);


                }


            }


        }
    }
}
