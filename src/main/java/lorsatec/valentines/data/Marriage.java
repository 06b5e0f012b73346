package lorsatec.valentines.data;

import java.util.UUID;
import java.util.concurrent.TimeUnit;

/**
 * Two partners and the time, in epoch milliseconds, when they married.
 */
public class Marriage {

    private final UUID partner1;
    private final UUID partner2;
    private final long marriedAt;

    public Marriage(UUID partner1, UUID partner2, long marriedAt) {
        this.partner1 = partner1;
        this.partner2 = partner2;
        this.marriedAt = marriedAt;
    }

    /** The other partner, or null for a UUID that is not in this marriage. */
    public UUID getPartner(UUID uuid) {
        if (partner1.equals(uuid)) {
            return partner2;
        }
        return partner2.equals(uuid) ? partner1 : null;
    }

    /** Whole days since the wedding. */
    public long getDaysMarried() {
        return TimeUnit.MILLISECONDS.toDays(System.currentTimeMillis() - marriedAt);
    }
}
