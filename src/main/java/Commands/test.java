package Commands;

import Checkpoints.settingCheckpoint;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class test implements CommandExecutor{

	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		if(sender instanceof Player){
			Player p = (Player)sender;
			if(p.hasPermission("jumpAgainst.setup")){
				// Loads the checkpoints again, so ones set after joining count without a rejoin.
				settingCheckpoint.setCheckpoints(p);
			}
		}
		return true;
	}

}
