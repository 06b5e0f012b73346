package lorsatec.valentines;

import org.bukkit.plugin.java.JavaPlugin;

import lorsatec.valentines.commands.StatsCommand;
import lorsatec.valentines.commands.VersionCommand;
import lorsatec.valentines.managers.LanguageManager;
import lorsatec.valentines.managers.MarriageManager;
import lorsatec.valentines.managers.PlayerDataManager;
import lorsatec.valentines.managers.VersionCheckerManager;
import lorsatec.valentines.storage.FileStorage;

/**
 * The plugin's main class: sets up the managers and storage and registers the commands.
 */
public class Valentines extends JavaPlugin {

    private LanguageManager languageManager;
    private FileStorage fileStorage;
    private PlayerDataManager playerDataManager;
    private MarriageManager marriageManager;
    private VersionCheckerManager versionCheckerManager;

    @Override
    public void onEnable() {
        saveDefaultConfig();
        languageManager = new LanguageManager(this);
        fileStorage = new FileStorage(this);
        playerDataManager = new PlayerDataManager();
        marriageManager = new MarriageManager();

        // Left null when disabled; VersionCommand answers version.unavailable then.
        if (getConfig().getBoolean("version-checker.enabled", true)) {
            versionCheckerManager = new VersionCheckerManager(this);
            versionCheckerManager.checkNowAsync();
        }

        getCommand("stats").setExecutor(new StatsCommand(this));
        getCommand("valentinesversion").setExecutor(new VersionCommand(this));
        getLogger().info("Valentines enabled.");
    }

    public String getPrefix() {
        return languageManager.getMessage("prefix");
    }

    public LanguageManager getLanguageManager() {
        return languageManager;
    }

    public FileStorage getFileStorage() {
        return fileStorage;
    }

    public PlayerDataManager getPlayerDataManager() {
        return playerDataManager;
    }

    public MarriageManager getMarriageManager() {
        return marriageManager;
    }

    public VersionCheckerManager getVersionCheckerManager() {
        return versionCheckerManager;
    }
}
