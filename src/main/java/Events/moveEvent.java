/*
 * On each move during a running game (hmb true), enforces the configured rules. A step onto air
 * schedules a return to the checkpoint after FalldownAirTime seconds. Standing in still water, or
 * at or below underY, teleports the player back at once. Landing on solid ground after the
 * countdown cancels a pending fall return. hmpb marks whether a fall return is pending, so only
 * one is scheduled, and hmpt keeps its task ID for the cancel. Every mover then gets full food and
 * a checkpoint update.
 */
package Events;

import Checkpoints.gettingCheckpoint;
import Checkpoints.updatingCheckpoint;

import java.util.HashMap;

import solmeVel.configFile;
import solmeVel.locationFile;

import main.main_2;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerMoveEvent;

public class moveEvent implements Listener{
	public static HashMap<Player,Boolean> hmpb = new HashMap<Player,Boolean>();
	//Player -> Task-ID seiner Rückkehr zum Checkpoint
	public static HashMap<Player,Integer> hmpt = new HashMap<Player,Integer>();
	@EventHandler
	public void onMove(PlayerMoveEvent e){
		// JoinListener puts a false entry for each joiner; a player without one would make this
		// unboxing throw.
		if(JoinListener.hmb.get(e.getPlayer().getName()) == true){
		  FileConfiguration file;
			file = locationFile.getLocFile();
			
			// The End locations are read on every move of a running game, so these keys must exist
			// in the location file.
			Location loc1 = new Location(Bukkit.getWorld(file.get("Location.Player1.End.World").toString()),(int)file.get("Location.Player1.End.X"),(int)file.get("Location.Player1.End.Y"),(int)file.get("Location.Player1.End.Z"));
			Location loc2 = new Location(Bukkit.getWorld(file.get("Location.Player2.End.World").toString()),(int)file.get("Location.Player2.End.X"),(int)file.get("Location.Player2.End.Y"),(int)file.get("Location.Player2.End.Z"));
			if(configFile.getConfig().getBoolean("FalldownAir") == true){
				// For a block Y above 0, subtracting 0.1 and casting back to int gives the layer
				// below, so this checks the block the player stands on.
				if(e.getPlayer().getWorld().getBlockAt(e.getPlayer().getLocation().getBlockX(), (int)(e.getPlayer().getLocation().getBlockY() - 0.1), e.getPlayer().getLocation().getBlockZ()).getType() == Material.AIR){
					// Only the first step onto air schedules a return; hmpb stays true until the
					// player lands again.
					if(hmpb.get(e.getPlayer()) == false){
						hmpb.put(e.getPlayer(), true);
						// The delay is FalldownAirTime * 20 ticks, e.g. 3 seconds gives 60 ticks.
						// The returned task ID is stored so the landing check below can cancel it.
						hmpt.put(e.getPlayer(), Bukkit.getScheduler().scheduleSyncDelayedTask(main_2.getPlugin(), new Runnable() {
							@Override
							public void run() {
								if(JoinListener.hmpi.get(e.getPlayer()) == 1){
									e.getPlayer().teleport(gettingCheckpoint.getCheckpoint(e.getPlayer()));
								}else{
									e.getPlayer().teleport(gettingCheckpoint.getCheckpoint(e.getPlayer()));
								}
							}
						}, configFile.getConfig().getLong("FalldownAirTime") * 20));
					}
				}
			}
		  // This checks the block at the player's feet, so it fires when they are standing in
		  // still water.
		  if(configFile.getConfig().getBoolean("WaterWalkAllow") == false){
			  if(e.getPlayer().getWorld().getBlockAt(e.getPlayer().getLocation().getBlockX(),e.getPlayer().getLocation().getBlockY(),e.getPlayer().getLocation().getBlockZ()).getType() == Material.STATIONARY_WATER){
				  if(JoinListener.hmpi.get(e.getPlayer()) == 1){
						e.getPlayer().teleport(gettingCheckpoint.getCheckpoint(e.getPlayer()));
					}else{
						e.getPlayer().teleport(gettingCheckpoint.getCheckpoint(e.getPlayer()));
					}
			  }
		  }
		  if(configFile.getConfig().getBoolean("underYAllow") == false){
			  // Resets the player at underY and at every layer below it.
			  if(e.getPlayer().getLocation().getBlockY() == configFile.getConfig().getDouble("underY")){
				  if(JoinListener.hmpi.get(e.getPlayer()) == 1){
						e.getPlayer().teleport(gettingCheckpoint.getCheckpoint(e.getPlayer()));
					}else{
						e.getPlayer().teleport(gettingCheckpoint.getCheckpoint(e.getPlayer()));
					}
			  }else if(e.getPlayer().getLocation().getBlockY() == configFile.getConfig().getDouble("underY") - 1){
				  if(JoinListener.hmpi.get(e.getPlayer()) == 1){
						e.getPlayer().teleport(gettingCheckpoint.getCheckpoint(e.getPlayer()));
					}else{
						e.getPlayer().teleport(gettingCheckpoint.getCheckpoint(e.getPlayer()));
					}
			  }else if(e.getPlayer().getLocation().getBlockY() <= configFile.getConfig().getDouble("underY") - 2){
				  if(JoinListener.hmpi.get(e.getPlayer()) == 1){
						e.getPlayer().teleport(gettingCheckpoint.getCheckpoint(e.getPlayer()));
					}else{
						e.getPlayer().teleport(gettingCheckpoint.getCheckpoint(e.getPlayer()));
					}
			  }		  
		  }
		// alb gets its first entry on the countdown's first tick, which is before hmb turns true,
		// so get(0) has an element here.
		if(JoinListener.alb.get(0) == true){
			// Casting Y minus 0.6 to int gives the layer below, e.g. 64 becomes 63.4 and then 63,
			// so this detects the player standing on a block.
			if(e.getPlayer().getWorld().getBlockAt(e.getPlayer().getLocation().getBlockX(), (int)(e.getPlayer().getLocation().getBlockY() - 0.6), e.getPlayer().getLocation().getBlockZ()).getType() != Material.AIR){
				if(JoinListener.hmpi.get(e.getPlayer()) == 2){
					if(e.getPlayer().getLocation() != loc2){
						// Cancels only this player's pending fall teleport.
						Bukkit.getScheduler().cancelTask(hmpt.getOrDefault(e.getPlayer(), -1));
						// Clearing the flag lets the next step onto air schedule a fresh return.
						hmpb.put(e.getPlayer(), false);
					}
				}else{
					if(e.getPlayer().getLocation() != loc1){
						Bukkit.getScheduler().cancelTask(hmpt.getOrDefault(e.getPlayer(), -1));
						hmpb.put(e.getPlayer(), false);
					}
				}
			}
		}
		}
		// Runs for every move, whether a game is running or not.
		e.getPlayer().setFoodLevel(20);
		// Makes one of the player's checkpoints the current one once they stand on it.
		updatingCheckpoint.updateCheckpoint(e.getPlayer());
	}
}
