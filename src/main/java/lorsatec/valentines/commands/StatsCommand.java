/*
 * Shows one player's social stats to the command sender, looking the player up by name so offline
 * players work too. After a permission and argument check, it resolves the name to a UUID and
 * takes the player's data from the in-memory manager, then from file storage, and otherwise from a
 * blank record with zero counters. It then sends a header, kiss, hug and like counts, total score,
 * mood and marriage status as separate localized messages. Each message is filled from one shared
 * placeholder map whose values are overwritten between sends.
 */
package lorsatec.valentines.commands;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.OfflinePlayer;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

import lorsatec.valentines.Valentines;
import lorsatec.valentines.data.Marriage;
import lorsatec.valentines.data.PlayerData;

/**
 * Bukkit command handler; every path returns true, so Bukkit never prints the command's usage line
 * itself.
 */
public class StatsCommand implements CommandExecutor {
    
    /**
     * Supplies the message prefix, language manager, data and marriage managers, and file storage
     * used below.
     */
    private final Valentines plugin;
    
    public StatsCommand(Valentines plugin) {
        this.plugin = plugin;
    }
    
    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        // Senders without the permission get a localized refusal and nothing else runs.
        if (!sender.hasPermission("valentines.use")) {
            sender.sendMessage(plugin.getPrefix() + plugin.getLanguageManager().getMessage("general.no-permission"));
            return true;
        }
        
        // Only args[0] is read as the target name; any further arguments are ignored.
        if (args.length == 0) {
            sender.sendMessage(plugin.getPrefix() + plugin.getLanguageManager().getMessage("stats.usage"));
            return true;
        }
        
        // Use getOfflinePlayer instead of getPlayer to support offline players
        OfflinePlayer target = Bukkit.getOfflinePlayer(args[0]);
        
        // A name the server has never seen still gives a player carrying that name, but with no
        // play history. Only that case, when the player is not online either, counts as not found.
        if (target == null || (!target.hasPlayedBefore() && !target.isOnline())) {
            // Echoes the name exactly as typed, since no stored name exists for it.
            Map<String, String> placeholders = new HashMap<>();
            placeholders.put("player", args[0]);
            sender.sendMessage(plugin.getPrefix() + plugin.getLanguageManager().getMessage("player-search.not-found", placeholders));
            return true;
        }
        
        UUID targetUuid = target.getUniqueId();
        // Cached data is preferred because it may be newer than what is on disk.
        PlayerData data = plugin.getPlayerDataManager().getPlayerData(targetUuid);
        
        // Try loading from file if not in memory
        if (data == null) {
            data = plugin.getFileStorage().loadPlayerData(targetUuid);
        }
        
        // If still not found, show empty stats with default values
        if (data == null) {
            // This blank record is only used to render zeros for this one reply; it is not handed
            // to the data manager or storage here.
            data = new PlayerData(
                targetUuid, 
                target.getName() != null ? target.getName() : args[0], 
                0, 0, 0, "heart", true, "unknown", System.currentTimeMillis(), 
                0, 0, 0, new HashSet<>(), new HashMap<>(), 
                new HashSet<>(), true, null
            );
        }
        
        // The stored name wins over the typed one, so a differently cased argument still shows the
        // stored spelling.
        String displayName = data.getName() != null ? data.getName() : args[0];
        
        // One map serves every message, so each value must be put before the send that reads it;
        // "count" is reused for kisses, then hugs, then likes.
        Map<String, String> placeholders = new HashMap<>();
        placeholders.put("player", displayName);
        placeholders.put("count", String.valueOf(data.getKissesReceived()));
        
        // The header and kisses lines are both formatted while "count" holds the kisses figure.
        sender.sendMessage(plugin.getPrefix() + plugin.getLanguageManager().getMessage("stats.header", placeholders));
        sender.sendMessage(plugin.getPrefix() + plugin.getLanguageManager().getMessage("stats.kisses", placeholders));
        
        placeholders.put("count", String.valueOf(data.getHugsReceived()));
        sender.sendMessage(plugin.getPrefix() + plugin.getLanguageManager().getMessage("stats.hugs", placeholders));
        
        placeholders.put("count", String.valueOf(data.getLikesReceived()));
        sender.sendMessage(plugin.getPrefix() + plugin.getLanguageManager().getMessage("stats.likes", placeholders));
        
        // Adds "score" alongside the last "count", so the total-score message can read either key.
        placeholders.put("score", String.valueOf(data.getTotalScore()));
        sender.sendMessage(plugin.getPrefix() + plugin.getLanguageManager().getMessage("stats.total-score", placeholders));
        
        // Show mood
        String moodKey = "mood." + data.getMood();
        // The data's mood value becomes the key "mood.<value>", looked up in the language file.
        String moodValue = plugin.getLanguageManager().getMessage(moodKey);
        // If the translation is missing, fall back to the "unknown" mood message
        if (moodValue.startsWith("Missing message:")) {
            moodValue = plugin.getLanguageManager().getMessage("mood.unknown");
        }
        placeholders.put("mood", moodValue);
        
        sender.sendMessage(plugin.getPrefix() + plugin.getLanguageManager().getMessage("stats.mood", placeholders));
        
        // Show marriage status
        Marriage marriage = plugin.getMarriageManager().getMarriage(targetUuid);
        // Marriages not held by the manager are looked up in file storage by the target's UUID.
        if (marriage == null) {
            marriage = plugin.getFileStorage().loadMarriage(targetUuid);
        }
        
        if (marriage != null) {
            // Asks the marriage for the other spouse relative to the target.
            UUID partnerUuid = marriage.getPartner(targetUuid);
            String partnerName = "Unknown";
            if (partnerUuid != null) {
                 // An online partner's current name is used first; otherwise the offline record's
                 // name, and "Unknown" if that is null too.
                 Player onlinePartner = Bukkit.getPlayer(partnerUuid);
                 if (onlinePartner != null) {
                     partnerName = onlinePartner.getName();
                 } else {
                     OfflinePlayer offlinePartner = Bukkit.getOfflinePlayer(partnerUuid);
                     if (offlinePartner.getName() != null) partnerName = offlinePartner.getName();
                 }
            }
            
            placeholders.put("partner", partnerName);
            // Days married comes straight from the marriage object as a number.
            placeholders.put("days", String.valueOf(marriage.getDaysMarried()));
            sender.sendMessage(plugin.getPrefix() + plugin.getLanguageManager().getMessage("stats.married", placeholders));
        } else {
            // The single message is sent without placeholders.
            sender.sendMessage(plugin.getPrefix() + plugin.getLanguageManager().getMessage("stats.single"));
        }
        
        return true;
    }
}
