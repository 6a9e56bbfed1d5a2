// Stand-in for Bukkit's Entity: what an EntityDamageEvent is about.
package org.bukkit.entity;

public interface Entity {
}
