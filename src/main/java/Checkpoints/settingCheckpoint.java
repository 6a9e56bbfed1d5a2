/*
 * Loads a joining player's saved checkpoints from the checkpoints file into hmpl. It reads the
 * Player1 or Player2 section depending on the number JoinListener assigned. onJoin calls it right
 * after giving the player an hmpi entry, and unboxing that entry throws if it is missing. When the
 * section has no entry numbered 1, nothing is stored and no message is sent.
 */
package Checkpoints;

import Events.JoinListener;

import java.util.ArrayList;
import java.util.HashMap;

import solmeVel.checkpointsLoc;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;

public class settingCheckpoint {
	/**
	 * Holds the list that setCheckpoints builds for each player, keyed by the Player object.
	 */
	public static HashMap<Player,ArrayList<Location>> hmpl = new HashMap<Player,ArrayList<Location>>();
	public static void setCheckpoints(Player p1){
		FileConfiguration file;
		file = checkpointsLoc.getCheckpoints();
		ArrayList<Location> all1 = new ArrayList<Location>();
		ArrayList<Location> all2 = new ArrayList<Location>();
		
		if(JoinListener.hmpi.get(p1) == 1){
			if(file.contains("Checkpoints.Player1.1.World")){
				all1.clear();
				// Counts down from the value sizeCheckpoints returns, so the list is reversed:
				// with three saved checkpoints it holds 3, 2, 1, and index 0 is the
				// highest-numbered one.
				for(int i = checkpointsLoc.sizeCheckpoints("p1") ; i >= 1 ; i--){
					System.out.println(i);
					// The (int) casts need integer values, which setCheckpoint writes from
					// getBlockX/Y/Z. The world is looked up by the name stored under World.
					Location loc = new Location(Bukkit.getWorld(file.get("Checkpoints.Player1." + i + ".World").toString()),(int)file.get("Checkpoints.Player1." + i + ".X"),(int)file.get("Checkpoints.Player1." + i + ".Y"),(int)file.get("Checkpoints.Player1." + i + ".Z"));
					all1.add(loc);
				}
				hmpl.put(p1, all1);
				p1.sendMessage("Die Checkpoints wurden erfolgreich geladen");
				return;
			}
		}else{
			if(file.contains("Checkpoints.Player2.1.World")){
				all2.clear();
				for(int i = checkpointsLoc.sizeCheckpoints("p2") ; i >= 1 ; i--){
					Location loc = new Location(Bukkit.getWorld(file.get("Checkpoints.Player2." + i + ".World").toString()),(int)file.get("Checkpoints.Player2." + i + ".X"),(int)file.get("Checkpoints.Player2." + i + ".Y"),(int)file.get("Checkpoints.Player2." + i + ".Z"));
					all2.add(loc);
				}
				hmpl.put(p1, all2);
				p1.sendMessage("Die Checkpoints wurden erfolgreich geladen");
				return;
			}
		}
	}
}
