// Stand-in for the Bukkit API, not the real one, answered by the running ConsoleServer.
package org.bukkit;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitScheduler;

public final class Bukkit {

    static ConsoleServer server;

    private Bukkit() {
    }

    public static BukkitScheduler getScheduler() {
        return server.scheduler;
    }

    public static OfflinePlayer getOfflinePlayer(String name) {
        return server.knownPlayers.stream().filter(player -> player.getName().equalsIgnoreCase(name)).findFirst()
                .orElseGet(() -> new OfflinePlayer(UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8)), name, false));
    }

    public static OfflinePlayer getOfflinePlayer(UUID uuid) {
        return server.knownPlayers.stream().filter(player -> player.getUniqueId().equals(uuid)).findFirst()
                .orElseGet(() -> new OfflinePlayer(uuid, null, false));
    }

    /** No game client can connect. */
    public static Player getPlayer(UUID uuid) {
        return null;
    }
}
