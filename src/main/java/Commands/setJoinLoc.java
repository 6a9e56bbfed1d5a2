/*
 * Saves the sender's block position and world name as Location.Join in the location file;
 * JoinListener teleports each joining player there. Only players holding jumpAgainst.setup can use
 * it, and anything else returns false.
 */
package Commands;

import solmeVel.locationFile;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class setJoinLoc implements CommandExecutor{

	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		if(sender instanceof Player){
			Player p = (Player)sender;
			if(p.hasPermission("jumpAgainst.setup")){
				// The world name is cut out of toString() the same way as in setCheckpoint, so
				// Bukkit.getWorld can resolve it later.
				String strg = p.getWorld().toString();
				strg = strg.replaceAll("CraftWorld", "");
				strg = strg.replaceAll("name=", "");
				strg = strg.replace("{", "");
				strg = strg.replace("}", "");
				
				locationFile.getLocFile().set("Location.Join.X", p.getLocation().getBlockX());
				locationFile.getLocFile().set("Location.Join.Y", p.getLocation().getBlockY());
				locationFile.getLocFile().set("Location.Join.Z", p.getLocation().getBlockZ());
				locationFile.getLocFile().set("Location.Join.World", strg);
				// The save persists the new join location to disk.
				locationFile.saveLocFile();
				p.sendMessage("Die Join-Location wurde gesetzt.");
				return true;
			}
		}
		// false makes Bukkit print the usage text.
		return false;
	}

}
