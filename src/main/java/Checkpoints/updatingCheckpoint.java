package Checkpoints;

import java.util.ArrayList;
import java.util.HashMap;

import org.bukkit.Location;
import org.bukkit.entity.Player;

/**
 * hspl holds each player's current checkpoint, the start until they stand on one of the
 * checkpoints that settingCheckpoint loaded for them.
 */
public class updatingCheckpoint {
	public static HashMap<Player,Location> hspl = new HashMap<Player,Location>();
	public static ArrayList<Boolean> alb = new ArrayList<Boolean>();
	public static void updateCheckpoint(Player p){
		if(settingCheckpoint.hmpl.containsKey(p)){
			for(Location loc : settingCheckpoint.hmpl.get(p)){
				// Compared by block, as the end block is.
				if(p.getLocation().getBlockX() == loc.getBlockX() && p.getLocation().getBlockY() == loc.getBlockY() && p.getLocation().getBlockZ() == loc.getBlockZ()){
					hspl.put(p, loc);
				}
			}
		}
	}
}
