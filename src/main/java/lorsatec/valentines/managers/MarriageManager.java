package lorsatec.valentines.managers;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import lorsatec.valentines.data.Marriage;

/**
 * Holds the marriages that are in memory, by each partner's UUID.
 */
public class MarriageManager {

    private final Map<UUID, Marriage> marriages = new HashMap<>();

    /** Null for a player with no marriage in memory. */
    public Marriage getMarriage(UUID uuid) {
        return marriages.get(uuid);
    }
}
