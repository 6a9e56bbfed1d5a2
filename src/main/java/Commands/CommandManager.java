/*
 * Binds each of the four command names to its executor; a name that the plugin does not declare
 * makes getCommand return null.
 */
package Commands;

import main.main_2;

public class CommandManager {
	
	main_2 pl;
	public void registerCmd(){
		pl = main_2.getPlugin();
		pl.getCommand("setJumpLoc").setExecutor(new setJumpLoc());
		pl.getCommand("setJoinLoc").setExecutor(new setJoinLoc());
		pl.getCommand("setCheckpoint").setExecutor(new setCheckpoint());
		pl.getCommand("test").setExecutor(new test());
	}
}
