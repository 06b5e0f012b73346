package lorsatec.valentines.storage;

import java.io.File;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.UUID;

import org.bukkit.configuration.file.YamlConfiguration;

import lorsatec.valentines.Valentines;
import lorsatec.valentines.data.Marriage;
import lorsatec.valentines.data.PlayerData;

/**
 * Reads saved players from playerdata/<uuid>.yml and marriages from marriages.yml in the data
 * folder.
 */
public class FileStorage {

    private final File dataFolder;

    public FileStorage(Valentines plugin) {
        this.dataFolder = plugin.getDataFolder();
    }

    /** Null when the player has no saved file. */
    public PlayerData loadPlayerData(UUID uuid) {
        File file = new File(dataFolder, "playerdata/" + uuid + ".yml");
        if (!file.exists()) {
            return null;
        }
        YamlConfiguration yaml = YamlConfiguration.loadConfiguration(file);
        // Only the name, the received counts and the mood are saved; the rest start as for a new player.
        return new PlayerData(uuid, yaml.getString("name"), yaml.getInt("kisses-received"),
                yaml.getInt("hugs-received"), yaml.getInt("likes-received"), "heart", true,
                yaml.getString("mood", "unknown"), System.currentTimeMillis(), 0, 0, 0,
                new HashSet<>(), new HashMap<>(), new HashSet<>(), true, null);
    }

    /** The saved marriage that names the UUID as either partner, or null. */
    public Marriage loadMarriage(UUID uuid) {
        YamlConfiguration yaml = YamlConfiguration.loadConfiguration(new File(dataFolder, "marriages.yml"));
        for (Map<?, ?> entry : yaml.getMapList("marriages")) {
            Marriage marriage = new Marriage(UUID.fromString(String.valueOf(entry.get("partner1"))),
                    UUID.fromString(String.valueOf(entry.get("partner2"))),
                    ((Number) entry.get("married-at")).longValue());
            if (marriage.getPartner(uuid) != null) {
                return marriage;
            }
        }
        return null;
    }
}
