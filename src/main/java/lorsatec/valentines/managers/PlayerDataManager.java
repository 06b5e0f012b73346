package lorsatec.valentines.managers;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import lorsatec.valentines.data.PlayerData;

/**
 * Holds the player data that is in memory, by UUID.
 */
public class PlayerDataManager {

    private final Map<UUID, PlayerData> players = new HashMap<>();

    /** Null for a player that is not in memory. */
    public PlayerData getPlayerData(UUID uuid) {
        return players.get(uuid);
    }
}
