/*
 * Handles the setup command that records where a course starts or ends. For a sender with
 * jumpAgainst.setup, it turns the two arguments into a path such as Location.Player1.Start, stores
 * the block coordinates and a bare world name under it in locationFile, saves the file and
 * confirms to the sender.
 */
package Commands;

import solmeVel.locationFile;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class setJumpLoc implements CommandExecutor{

	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		if(sender instanceof Player){
			Player p = (Player)sender;
			if(p.hasPermission("jumpAgainst.setup")){
				// /setJumpLoc <p1|p2> <start|end>; anything else shows the usage.
				if(args.length < 2 || !args[0].matches("(?i)p[12]") || !args[1].matches("(?i)start|end")){
					return false;
				}
				// The digit is kept as typed, so p2 or P2 both give Player2.
				String player = "Player" + args[0].substring(1);
				String point = args[1].equalsIgnoreCase("start") ? "Start" : "End";
				String path = "Location." + player + "." + point;
				// Strips the world's toString down to its name, e.g. CraftWorld{name=world}
				// becomes world, which is what the tests read back from locations.yml.
				String strg = p.getWorld().toString();
				strg = strg.replaceAll("CraftWorld", "");
				strg = strg.replaceAll("name=", "");
				strg = strg.replace("{", "");
				strg = strg.replace("}", "");
				
				locationFile.getLocFile().set(path + ".X", p.getLocation().getBlockX());
				locationFile.getLocFile().set(path + ".Y", p.getLocation().getBlockY());
				locationFile.getLocFile().set(path + ".Z", p.getLocation().getBlockZ());
				locationFile.getLocFile().set(path + ".World", strg);
				locationFile.saveLocFile();
				p.sendMessage("Die " + point + "-Location für " + player + " wurde gesetzt.");
				return true;
			}
		}
		// Non-players and senders without the permission also get false, so they are shown the
		// usage line.
		return false;
	}

}
