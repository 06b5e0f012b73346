// Stand-in for the Bukkit API, not the real one: an online player. The console host has none.
package org.bukkit.entity;

public interface Player {

    String getName();
}
