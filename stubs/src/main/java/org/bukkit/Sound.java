// Stand-in for Bukkit's Sound (1.8 names): the sounds the plugin plays.
package org.bukkit;

public enum Sound {
    VILLAGER_YES, LEVEL_UP
}
