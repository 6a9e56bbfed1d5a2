// Stand-in for Bukkit's CommandExecutor: runs a plugin's command; false shows the usage.
package org.bukkit.command;

public interface CommandExecutor {
    boolean onCommand(CommandSender sender, Command cmd, String label, String[] args);
}
