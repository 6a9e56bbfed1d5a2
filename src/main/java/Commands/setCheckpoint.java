/*
 * Handles /setCheckpoint p1 or p2 for a player holding jumpAgainst.setup. It stores the player's
 * block coordinates and world name as the next numbered checkpoint under Checkpoints.Player1 or
 * Checkpoints.Player2, then saves the file. If entry 1 is absent, the checkpoint is written as
 * number 1; otherwise it gets sizeCheckpoints plus one. Console senders, a missing permission, no
 * argument, or an argument other than p1/p2 fall through to return false.
 */
package Commands;

import java.util.ArrayList;

import solmeVel.checkpointsLoc;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;

public class setCheckpoint implements CommandExecutor{

	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		if(sender instanceof Player){
			FileConfiguration file;
			file = checkpointsLoc.getCheckpoints();
			
			Player p = (Player)sender;
			if(p.hasPermission("jumpAgainst.setup")){
				// Returning early here keeps args[0] from throwing on an empty argument array.
				if(args.length == 0){
					return false;
				}
				if(args[0].equalsIgnoreCase("p1")){
					// Entry 1's World key decides between writing the first checkpoint and
					// appending a new one.
					if(!file.contains("Checkpoints.Player1.1.World")){
						// Strips the wrapper text from World.toString() to get the bare name, e.g.
						// "CraftWorld{name=world}" becomes "world". settingCheckpoint later passes
						// that name to Bukkit.getWorld.
						String strg = p.getWorld().toString();
						strg = strg.replaceAll("CraftWorld","" );
						strg = strg.replaceAll("name=","" );
						strg = strg.replace("{","" );
						strg = strg.replace("}","" );
						
						// Block coordinates are stored as ints, which is why the readers cast with
						// (int).
						file.set("Checkpoints.Player1." + 1 + ".X", p.getLocation().getBlockX());
						file.set("Checkpoints.Player1." + 1 + ".Y", p.getLocation().getBlockY());
						file.set("Checkpoints.Player1." + 1 + ".Z", p.getLocation().getBlockZ());
						file.set("Checkpoints.Player1." + 1 + ".World", strg);
						// Saving after each set makes the checkpoint survive a reload.
						checkpointsLoc.saveCheckpoints();
						p.sendMessage("Der 1. Checkpoint für Player1 wurde gesetzt");
					}else{
						// The single list slot holds the next index: if sizeCheckpoints returns 3,
						// this checkpoint is stored under 4.
						ArrayList<Integer> ali = new ArrayList<Integer>();
						ali.clear();
						ali.add(0);
						ali.set(0, checkpointsLoc.sizeCheckpoints("p1") + 1);
						
						String strg = p.getWorld().toString();
						strg = strg.replaceAll("CraftWorld","" );
						strg = strg.replaceAll("name=","" );
						strg = strg.replace("{","" );
						strg = strg.replace("}","" );
						
						file.set("Checkpoints.Player1." + ali.get(0) + ".X", p.getLocation().getBlockX());
						file.set("Checkpoints.Player1." + ali.get(0) + ".Y", p.getLocation().getBlockY());
						file.set("Checkpoints.Player1." + ali.get(0) + ".Z", p.getLocation().getBlockZ());
						file.set("Checkpoints.Player1." + ali.get(0) + ".World", strg);
						checkpointsLoc.saveCheckpoints();
						p.sendMessage(ChatColor.RED + "Der " + ali.get(0) + ". Checkpoint für Player1 wurde gesetzt");
					}
					return true;
				}
	        // Same steps as the p1 branch, but under Checkpoints.Player2.
	        if(args[0].equalsIgnoreCase("p2")){
	        	if(!file.contains("Checkpoints.Player2.1.World")){
						String strg = p.getWorld().toString();
						strg = strg.replaceAll("CraftWorld","" );
						strg = strg.replaceAll("name=","" );
						strg = strg.replace("{","" );
						strg = strg.replace("}","" );
						
						file.set("Checkpoints.Player2." + 1 + ".X", p.getLocation().getBlockX());
						file.set("Checkpoints.Player2." + 1 + ".Y", p.getLocation().getBlockY());
						file.set("Checkpoints.Player2." + 1 + ".Z", p.getLocation().getBlockZ());
						file.set("Checkpoints.Player2." + 1 + ".World", strg);
						checkpointsLoc.saveCheckpoints();
						p.sendMessage("Der 1. Checkpoint für Player2 wurde gesetzt");
					}else{
						ArrayList<Integer> ali = new ArrayList<Integer>();
						ali.clear();
						ali.add(0);
						ali.set(0, checkpointsLoc.sizeCheckpoints("p2") + 1);
						
						String strg = p.getWorld().toString();
						strg = strg.replaceAll("CraftWorld", "");
						strg = strg.replaceAll("name=", "");
						strg = strg.replace("{", "");
						strg = strg.replace("}", "");
						
						file.set("Checkpoints.Player2." + ali.get(0) + ".X", p.getLocation().getBlockX());
						file.set("Checkpoints.Player2." + ali.get(0) + ".Y", p.getLocation().getBlockY());
						file.set("Checkpoints.Player2." + ali.get(0) + ".Z", p.getLocation().getBlockZ());
						file.set("Checkpoints.Player2." + ali.get(0) + ".World", strg);
						checkpointsLoc.saveCheckpoints();
						p.sendMessage(ChatColor.RED + "Der " + ali.get(0) + ". Checkpoint für Player2 wurde gesetzt");
	        	}
	        	return true;
	        }
	      }
	    }
		// Returning false makes Bukkit show the command's usage text.
		return false;
	}
}
