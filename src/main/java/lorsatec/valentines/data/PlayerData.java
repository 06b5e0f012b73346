package lorsatec.valentines.data;

import java.util.Map;
import java.util.Set;
import java.util.UUID;

/**
 * One player's counters, mood and settings.
 */
public class PlayerData {

    private final UUID uuid;
    private final String name;
    private final int kissesReceived;
    private final int hugsReceived;
    private final int likesReceived;
    private final String particleEffect;
    private final boolean particlesEnabled;
    private final String mood;
    private final long lastSeen;
    private final int kissesGiven;
    private final int hugsGiven;
    private final int likesGiven;
    private final Set<UUID> likedPlayers;
    private final Map<String, Long> cooldowns;
    private final Set<String> unlockedAchievements;
    private final boolean notificationsEnabled;
    private final UUID crush;

    public PlayerData(UUID uuid, String name, int kissesReceived, int hugsReceived, int likesReceived,
                      String particleEffect, boolean particlesEnabled, String mood, long lastSeen,
                      int kissesGiven, int hugsGiven, int likesGiven, Set<UUID> likedPlayers,
                      Map<String, Long> cooldowns, Set<String> unlockedAchievements,
                      boolean notificationsEnabled, UUID crush) {
        this.uuid = uuid;
        this.name = name;
        this.kissesReceived = kissesReceived;
        this.hugsReceived = hugsReceived;
        this.likesReceived = likesReceived;
        this.particleEffect = particleEffect;
        this.particlesEnabled = particlesEnabled;
        this.mood = mood;
        this.lastSeen = lastSeen;
        this.kissesGiven = kissesGiven;
        this.hugsGiven = hugsGiven;
        this.likesGiven = likesGiven;
        this.likedPlayers = likedPlayers;
        this.cooldowns = cooldowns;
        this.unlockedAchievements = unlockedAchievements;
        this.notificationsEnabled = notificationsEnabled;
        this.crush = crush;
    }

    public String getName() {
        return name;
    }

    public int getKissesReceived() {
        return kissesReceived;
    }

    public int getHugsReceived() {
        return hugsReceived;
    }

    public int getLikesReceived() {
        return likesReceived;
    }

    /** The kisses, hugs and likes received, added up. */
    public int getTotalScore() {
        return kissesReceived + hugsReceived + likesReceived;
    }

    public String getMood() {
        return mood;
    }
}
