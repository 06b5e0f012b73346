/*
 * Handles a permission-gated command that reports the plugin's running version, the latest known
 * version, when it last checked and whether an update exists. With the argument "check" it first
 * starts an asynchronous re-check and prints the report from its completion callback; otherwise it
 * prints the cached state at once. Every branch returns true, so Bukkit never shows the command's
 * usage text.
 */
package lorsatec.valentines.commands;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;

import lorsatec.valentines.Valentines;

public class VersionCommand implements CommandExecutor {

    private final Valentines plugin;

    public VersionCommand(Valentines plugin) {
        this.plugin = plugin;
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        if (!sender.hasPermission("valentines.version")) {
            sender.sendMessage(plugin.getPrefix() + plugin.getLanguageManager().getMessage("general.no-permission"));
            return true;
        }

        // Without a version checker there is nothing to report, and sendVersionInfo reads it
        // without its own null check, so this guard must stay ahead of every later use.
        if (plugin.getVersionCheckerManager() == null) {
            sender.sendMessage(plugin.getPrefix() + plugin.getLanguageManager().getMessage("version.unavailable"));
            return true;
        }

        if (args.length > 0 && args[0].equalsIgnoreCase("check")) {
            // Refuses to start a second check while one is running, so overlapping checks never
            // both reply to senders.
            if (plugin.getVersionCheckerManager().isChecking()) {
                sender.sendMessage(plugin.getPrefix() + plugin.getLanguageManager().getMessage("version.already-checking"));
                return true;
            }

            sender.sendMessage(plugin.getPrefix() + plugin.getLanguageManager().getMessage("version.checking"));
            // The report is sent only from this callback, after the check ends; a failed check
            // prints the failure message and skips the report entirely.
            plugin.getVersionCheckerManager().checkNowAsync(success -> {
                if (!success) {
                    sender.sendMessage(plugin.getPrefix() + plugin.getLanguageManager().getMessage("version.check-failed"));
                    return;
                }
                sender.sendMessage(plugin.getPrefix() + plugin.getLanguageManager().getMessage("version.checked"));
                sendVersionInfo(sender);
            }, true);
            return true;
        }

        // Any other first argument, or none, shows the stored results without triggering a new
        // check.
        sendVersionInfo(sender);
        return true;
    }

    private void sendVersionInfo(CommandSender sender) {
        Map<String, String> placeholders = new HashMap<>();
        placeholders.put("current", plugin.getVersionCheckerManager().getCurrentVersion());
        placeholders.put("latest", plugin.getVersionCheckerManager().getLatestVersion());
        long lastCheck = plugin.getVersionCheckerManager().getLastCheckTime();
        // A last-check time of zero or less means no check has finished yet, so it shows as
        // "never"; otherwise the millisecond timestamp is formatted in the server's default time
        // zone.
        String lastCheckText = lastCheck > 0 ? new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(lastCheck)) : "never";
        placeholders.put("last_check", lastCheckText);

        sender.sendMessage(plugin.getPrefix() + plugin.getLanguageManager().getMessage("version.header"));
        sender.sendMessage(plugin.getPrefix() + plugin.getLanguageManager().getMessage("version.current", placeholders));
        sender.sendMessage(plugin.getPrefix() + plugin.getLanguageManager().getMessage("version.latest", placeholders));
        sender.sendMessage(plugin.getPrefix() + plugin.getLanguageManager().getMessage("version.last-check", placeholders));

        // Only the update-available message gets the placeholder map; the up-to-date message is
        // sent without substitutions.
        if (plugin.getVersionCheckerManager().isUpdateAvailable()) {
            sender.sendMessage(plugin.getPrefix() + plugin.getLanguageManager().getMessage("version.update-available", placeholders));
        } else {
            sender.sendMessage(plugin.getPrefix() + plugin.getLanguageManager().getMessage("version.up-to-date"));
        }

        sender.sendMessage(plugin.getPrefix() + plugin.getLanguageManager().getMessage("version.check-hint"));
    }
}
