// Stand-in for the Bukkit API, not the real one: played before when usercache.json lists the player.
package org.bukkit;

import java.util.UUID;

public class OfflinePlayer {

    private final UUID uuid;
    private final String name;
    private final boolean playedBefore;

    public OfflinePlayer(UUID uuid, String name, boolean playedBefore) {
        this.uuid = uuid;
        this.name = name;
        this.playedBefore = playedBefore;
    }

    public UUID getUniqueId() {
        return uuid;
    }

    public String getName() {
        return name;
    }

    public boolean hasPlayedBefore() {
        return playedBefore;
    }

    /** No game client can connect. */
    public boolean isOnline() {
        return false;
    }
}
