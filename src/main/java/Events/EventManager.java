/*
 * Registers six listeners with Bukkit under the main_2 plugin instance. The Player1 and Player2
 * moveEvent classes are separate from Events.moveEvent, and all three receive move events.
 */
package Events;

import main.main_2;

import org.bukkit.Bukkit;

public class EventManager {
	
	main_2 pl;
	
	public void loadEvents(){
		pl = main_2.getPlugin();
		
		Bukkit.getPluginManager().registerEvents(new JoinListener(), pl);
		Bukkit.getPluginManager().registerEvents(new moveEvent(), pl);
		Bukkit.getPluginManager().registerEvents(new damageEvent(), pl);
		Bukkit.getPluginManager().registerEvents(new quitEvent(), pl);
		Bukkit.getPluginManager().registerEvents(new Events.Player1.moveEvent(), pl);
		Bukkit.getPluginManager().registerEvents(new Events.Player2.moveEvent(), pl);
	}
	
}
