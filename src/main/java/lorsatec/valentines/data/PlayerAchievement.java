/*
 * Immutable record tying a player's UUID to an unlocked achievement and its unlock time.
 */
package lorsatec.valentines.data;

import java.util.UUID;

public record PlayerAchievement(UUID playerUuid, Achievement achievement, long unlockedAt) {}
