package lorsatec.valentines.managers;

import java.io.File;
import java.util.Map;

import org.bukkit.configuration.file.YamlConfiguration;

import lorsatec.valentines.Valentines;

/**
 * Gives the texts of messages.yml in the data folder, saved there from the plugin on first start.
 */
public class LanguageManager {

    private final YamlConfiguration messages;

    public LanguageManager(Valentines plugin) {
        plugin.saveResource("messages.yml", false);
        this.messages = YamlConfiguration.loadConfiguration(new File(plugin.getDataFolder(), "messages.yml"));
    }

    public String getMessage(String key) {
        return getMessage(key, Map.of());
    }

    /**
     * Puts each placeholder's value in for "{name}". A key with no message gives
     * "Missing message: <key>", which callers test for.
     */
    public String getMessage(String key, Map<String, String> placeholders) {
        String message = messages.getString(key);
        if (message == null) {
            return "Missing message: " + key;
        }
        for (Map.Entry<String, String> placeholder : placeholders.entrySet()) {
            message = message.replace("{" + placeholder.getKey() + "}", placeholder.getValue());
        }
        return message;
    }
}
