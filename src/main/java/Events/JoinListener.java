/*
 * Sets up each joining player. It plays a sound, sets the join message, teleports to Location.Join
 * if that key exists, and assigns player number 1 or 2. It then clears the state flags, loads the
 * player's checkpoints and makes their start location the current checkpoint. Once two players are
 * online, a repeating task counts down the seconds, and a delayed task sends both players to their
 * starts. That task then sets hmb to true, which unlocks moveEvent's rules, and cancels every
 * scheduled task. The static hmpi, hmb and alb maps are shared with moveEvent and the Checkpoints
 * classes.
 */
package Events;

import Checkpoints.settingCheckpoint;
import Checkpoints.updatingCheckpoint;

import java.util.ArrayList;
import java.util.HashMap;

import solmeVel.configFile;
import solmeVel.locationFile;
import solmeVel.messagesFile;

import main.main_2;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Sound;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;

public class JoinListener implements Listener{
	/**
	 * Read by settingCheckpoint, gettingCheckpoint and moveEvent; unboxing there throws for a
	 * player without an entry.
	 */
	public static HashMap<Player,Integer> hmpi = new HashMap<Player,Integer>();
	//Player1 = 1 , Player2 = 2
	public static HashMap<String,Boolean> hmb = new HashMap<String,Boolean>();
	//Spiel für den Player nach dem Countdown gestartet
	public static ArrayList<Boolean> alb = new ArrayList<Boolean>();
	@EventHandler
	public void onJoin(PlayerJoinEvent e){
		FileConfiguration file;
		file = locationFile.getLocFile();
		
		// Both start locations are read on every join, so these keys must exist in the location
		// file or file.get returns null and toString throws.
		Location start1 = new Location(Bukkit.getWorld(file.get("Location.Player1.Start.World").toString()),(int)file.get("Location.Player1.Start.X"),(int)file.get("Location.Player1.Start.Y"),(int)file.get("Location.Player1.Start.Z"));
		Location start2 = new Location(Bukkit.getWorld(file.get("Location.Player2.Start.World").toString()),(int)file.get("Location.Player2.Start.X"),(int)file.get("Location.Player2.Start.Y"),(int)file.get("Location.Player2.Start.Z"));
		
		for(Player players:Bukkit.getOnlinePlayers()){
			//Sound onJoin
			players.playSound(e.getPlayer().getLocation(), Sound.VILLAGER_YES, 10, 80);
		}
		e.setJoinMessage(messagesFile.getBackMessage("onJoin", e.getPlayer()));
		if(file.contains("Location.Join")){
			Location joinLoc = new Location(Bukkit.getWorld(file.get("Location.Join.World").toString()),(int)file.get("Location.Join.X"),(int)file.get("Location.Join.Y"),(int)file.get("Location.Join.Z"));
			e.getPlayer().teleport(joinLoc);
		}
		
		// The first joiner finds the map empty and becomes 1; anyone joining while an entry exists
		// becomes 2.
		if(hmpi.size() >= 1){
			hmpi.put(e.getPlayer(), 2);
		}else{
			hmpi.put(e.getPlayer(), 1);
		}
		// Setting hmb to false keeps moveEvent's rules off until the countdown ends; clearing hmpb
		// means no fall return counts as pending.
		hmb.put(e.getPlayer().getName(), false);
		moveEvent.hmpb.put(e.getPlayer(), false);
		// This call must follow the hmpi put above, because setCheckpoints reads the player's
		// number.
		settingCheckpoint.setCheckpoints(e.getPlayer());
		// The player's start location is their first checkpoint.
		if(hmpi.get(e.getPlayer()) == 1){
			updatingCheckpoint.hspl.put(e.getPlayer(),start1);
		}else{
			updatingCheckpoint.hspl.put(e.getPlayer(),start2);
		}
		
		// The countdown starts only when the online count is exactly two.
		if(Bukkit.getServer().getOnlinePlayers().size() == 2){
			Location loc1 = new Location(Bukkit.getWorld(file.get("Location.Player1.Start.World").toString()),(int)file.get("Location.Player1.Start.X"),(int)file.get("Location.Player1.Start.Y"),(int)file.get("Location.Player1.Start.Z"));
			Location loc2 = new Location(Bukkit.getWorld(file.get("Location.Player2.Start.World").toString()),(int)file.get("Location.Player2.Start.X"),(int)file.get("Location.Player2.Start.Y"),(int)file.get("Location.Player2.Start.Z"));
			
			ArrayList<Player> arp = new ArrayList<Player>();
			ArrayList<Integer> ari = new ArrayList<Integer>();
			arp.clear();
			// After the joiner is removed, arp holds only the opponent.
			arp.addAll(Bukkit.getServer().getOnlinePlayers());
			arp.remove(e.getPlayer());
			
			ari.clear();
			// A one-element list lets the anonymous Runnable change the counter, since captured
			// locals must be effectively final.
			ari.add(0);//sekunden
			ari.set(0,configFile.getConfig().getInt("FirstCountdown"));
			// Runs every 20 ticks (one second), starting after 20. With FirstCountdown 5 it
			// broadcasts 5, 4, 3, 2, 1 over the first five seconds. Each run appends to alb, so
			// alb has an entry before moveEvent reads alb.get(0).
			Bukkit.getScheduler().scheduleSyncRepeatingTask(main_2.getPlugin(), new Runnable() {
				
				@Override
				public void run() {
					Bukkit.broadcastMessage(ChatColor.RED + "[" + ChatColor.YELLOW + ari.get(0) + ChatColor.RED + "]");
					ari.set(0, ari.get(0) - 1);
					alb.add(true);						
				}
			} , 20 , 20);
			// With FirstCountdown 5 the delay is (5 + 1) * 20 = 120 ticks, one second after the
			// last number shown.
			Bukkit.getScheduler().scheduleSyncDelayedTask(main_2.getPlugin(), new Runnable() {
				
				@Override
				public void run() {
					// Null when the opponent left during the countdown.
					Player opponent = Bukkit.getPlayerExact(arp.get(0).getName());
					// The joiner's own number picks which start location each player gets.
					if(hmpi.get(e.getPlayer()) == 1){//Ist Player1
						e.getPlayer().teleport(loc1);
						if(opponent != null){
							opponent.teleport(loc2);
						}
						for(Player p : Bukkit.getOnlinePlayers()){
							hmb.put(p.getName(), true);
						}
					}else{//Ist Player2
						e.getPlayer().teleport(loc2);
						if(opponent != null){
							opponent.teleport(loc1);
						}
						for(Player p : Bukkit.getOnlinePlayers()){
							hmb.put(p.getName(), true);
						}
					}
					// This stops the repeating countdown along with every other scheduled task,
					// including any pending moveEvent fall returns.
					Bukkit.getScheduler().cancelAllTasks();
				}
			}, (configFile.getConfig().getInt("FirstCountdown") + 1) * 20L);
		}
		// Any other GamemodeOnJoin value leaves the game mode unchanged.
		if("ADVENTURE".equals(configFile.getConfig().getString("GamemodeOnJoin"))){
			e.getPlayer().setGameMode(GameMode.ADVENTURE);
		}else if("SURVIVAL".equals(configFile.getConfig().getString("GamemodeOnJoin"))){
			e.getPlayer().setGameMode(GameMode.SURVIVAL);
		}
	}
}
