/*
 * Looks up the player's current checkpoint in updatingCheckpoint.hspl, whatever player number
 * JoinListener.hmpi holds for them.
 */
package Checkpoints;

import Events.JoinListener;

import org.bukkit.Location;
import org.bukkit.entity.Player;

public class gettingCheckpoint {
	public static Location getCheckpoint(Player p){
		if(JoinListener.hmpi.get(p) == 1){
			return updatingCheckpoint.hspl.get(p);
		}else{
			return updatingCheckpoint.hspl.get(p);
		}
	}
}
