/*
 * Sets the configured quit message. If two players are counted online during the event, everyone
 * is kicked; if exactly one is counted, the server reloads.
 */
package Events;

import solmeVel.messagesFile;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerQuitEvent;

public class quitEvent implements Listener{
	@EventHandler
	public void onQuit(PlayerQuitEvent e){
		e.setQuitMessage(messagesFile.getBackMessage("onQuit", e.getPlayer()));
			if(Bukkit.getServer().getOnlinePlayers().size() == 2){
				for(Player p:Bukkit.getServer().getOnlinePlayers()){
					p.kickPlayer("");
				}
			}else{
				System.out.println("stop1");
			}
		// Tested separately from the branch above, so a count of one leads to a reload.
		if(Bukkit.getServer().getOnlinePlayers().size() == 1){
			Bukkit.getServer().reload();
			System.out.println("Relaod gonna be done !!!");
		}
	}
}
