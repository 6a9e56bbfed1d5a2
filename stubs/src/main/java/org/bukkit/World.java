// Stand-in for Bukkit's World: a name and the blocks set by position, AIR everywhere else.
package org.bukkit;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.block.Block;

public class World {
    private final String name;
    private final Map<String, Material> blocks = new HashMap<>();

    public World(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    /**
     * The returned Block holds only a type, unlike Bukkit's, which also knows its world and
     * position.
     */
    public Block getBlockAt(int x, int y, int z) {
        Material type = blocks.get(x + "," + y + "," + z);
        return new Block(type == null ? Material.AIR : type);
    }

    public void setType(int x, int y, int z, Material type) {
        blocks.put(x + "," + y + "," + z, type);
    }

    @Override
    public String toString() {
        return "CraftWorld{name=" + name + "}";
    }
}
