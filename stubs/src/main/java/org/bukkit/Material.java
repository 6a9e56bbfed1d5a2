// Stand-in for Bukkit's Material (1.8 names): air, still water and one solid block.
package org.bukkit;

public enum Material {
    AIR, STATIONARY_WATER, STONE
}
