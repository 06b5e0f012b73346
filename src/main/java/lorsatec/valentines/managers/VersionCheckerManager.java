/*
 * Finds the newest stable release version from a releases API and compares it with the plugin's
 * own version, logging the outcome. The async entry points run the blocking HTTP request off the
 * main thread and then pass a success flag to an optional callback back on the main thread. The
 * synchronized check is throttled by a configurable minimum interval and stores its result in
 * fields that the getters expose. Versions are compared as four numeric parts taken from text of
 * the form N+N.N.N.
 */
package lorsatec.valentines.managers;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.function.Consumer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.bukkit.Bukkit;

import lorsatec.valentines.Valentines;

public class VersionCheckerManager {

    /**
     * Default endpoint; the config key "version-checker.releases-url" can replace it.
     */
    private static final String RELEASES_URL = "https://api.github.com/repos/example-dev/Valentines/releases";
    /**
     * Matches four digit groups laid out as N+N.N.N, for example "2+1.4.0"; groups 1 to 4 are the
     * numeric parts.
     */
    private static final Pattern VERSION_PATTERN = Pattern.compile("(\\d+)\\+(\\d+)\\.(\\d+)\\.(\\d+)");

    private final Valentines plugin;
    /**
     * Stays "unknown" until a check succeeds.
     */
    private String latestVersion = "unknown";
    private String currentVersion;
    private boolean updateAvailable = false;
    /**
     * Zero means no successful check yet; it is only set on success, so failed checks are never
     * throttled.
     */
    private long lastCheckTime = 0;
    /**
     * Volatile so isChecking on another thread sees the flag the checking thread sets and clears.
     */
    private volatile boolean checking = false;

    public VersionCheckerManager(Valentines plugin) {
        this.plugin = plugin;
        this.currentVersion = plugin.getDescription().getVersion();
    }

    public void checkNowAsync() {
        checkNowAsync(null, false);
    }

    public void checkNowAsync(Consumer<Boolean> callback) {
        checkNowAsync(callback, false);
    }

    /**
     * With force set, the minimum-interval throttle is skipped for this check.
     */
    public void checkNowAsync(Consumer<Boolean> callback, boolean force) {
        Bukkit.getScheduler().runTaskAsynchronously(plugin, () -> {
            boolean success = checkNow(force);
            if (callback != null) {
                // The callback runs on the main server thread, so it may call the Bukkit API
                // directly.
                Bukkit.getScheduler().runTask(plugin, () -> callback.accept(success));
            }
        });
    }

    public boolean checkNow() {
        return checkNow(false);
    }

    /**
     * Returns true when the stored fields hold a usable result, either fresh or from a check
     * within the interval, and false on any failure.
     */
    public synchronized boolean checkNow(boolean force) {
        if (checking) {
            return false;
        }

        long minIntervalSeconds = plugin.getConfig().getLong("version-checker.minimum-interval-seconds", 600);
        // Negative settings are clamped to zero; the default 600 seconds becomes 600000 ms.
        long minIntervalMillis = Math.max(0, minIntervalSeconds) * 1000L;

        // Within the interval no request is made and the earlier result stands.
        if (!force && lastCheckTime > 0 && (System.currentTimeMillis() - lastCheckTime) < minIntervalMillis) {
            return true;
        }

        checking = true;
        // Re-read each time so the comparison uses the version currently loaded.
        currentVersion = plugin.getDescription().getVersion();
        HttpURLConnection connection = null;

        try {
            connection = (HttpURLConnection) new URL(plugin.getConfig().getString("version-checker.releases-url", RELEASES_URL)).openConnection();
            connection.setRequestMethod("GET");
            connection.setRequestProperty("Accept", "application/vnd.github+json");
            connection.setRequestProperty("User-Agent", "Valentines-VersionChecker");
            connection.setConnectTimeout(8000);
            connection.setReadTimeout(8000);

            int responseCode = connection.getResponseCode();
            // Any status outside 200 to 299 counts as failure without reading the body.
            if (responseCode < 200 || responseCode >= 300) {
                plugin.getLogger().warning("Version check failed with HTTP code: " + responseCode);
                return false;
            }

            JsonElement root;
            try (InputStreamReader reader = new InputStreamReader(connection.getInputStream(), StandardCharsets.UTF_8)) {
                root = JsonParser.parseReader(reader);
            }
            // The releases endpoint is expected to return a JSON array of release objects.
            if (!root.isJsonArray()) {
                plugin.getLogger().warning("Unexpected response format from GitHub releases API.");
                return false;
            }

            JsonArray releases = root.getAsJsonArray();
            String newest = null;

            for (JsonElement releaseElement : releases) {
                if (!releaseElement.isJsonObject()) {
                    continue;
                }

                JsonObject release = releaseElement.getAsJsonObject();
                // Drafts and prereleases are skipped, so only published stable releases can become
                // the latest.
                if ((release.has("draft") && release.get("draft").getAsBoolean()) ||
                        (release.has("prerelease") && release.get("prerelease").getAsBoolean())) {
                    continue;
                }

                String tagName = release.has("tag_name") ? release.get("tag_name").getAsString() : "";
                // A release name can be JSON null, which getAsString would not accept, so it is
                // treated as empty.
                String releaseName = release.has("name") && !release.get("name").isJsonNull() ? release.get("name").getAsString() : "";

                // A version in the tag takes priority; the release title is only searched when the
                // tag has none.
                String candidate = extractVersion(tagName);
                if (candidate == null) {
                    candidate = extractVersion(releaseName);
                }

                if (candidate == null) {
                    continue;
                }

                // Keeps the highest version seen, so the order of releases in the response does
                // not matter.
                if (newest == null || compareVersions(candidate, newest) > 0) {
                    newest = candidate;
                }
            }

            if (newest == null) {
                plugin.getLogger().warning("Could not find a valid release version from GitHub.");
                return false;
            }

            latestVersion = newest;
            // A current version that does not match the pattern parses as all zeros, so any found
            // release counts as newer.
            updateAvailable = compareVersions(latestVersion, currentVersion) > 0;
            lastCheckTime = System.currentTimeMillis();

            logVersionStatus();
            return true;
        } catch (Exception e) {
            plugin.getLogger().warning("Version check failed: " + e.getMessage());
            return false;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
            // Runs on every exit, including early returns and exceptions, so a failed check never
            // leaves the flag set.
            checking = false;
        }
    }

    private void logVersionStatus() {
        plugin.getLogger().info("Current Valentines version: " + currentVersion);
        plugin.getLogger().info("Latest Valentines version: " + latestVersion);

        if (updateAvailable) {
            plugin.getLogger().warning("A newer version is available! Download: https://github.com/example-dev/Valentines/releases");
        } else {
            plugin.getLogger().info("You are using the latest available version.");
        }
    }

    private String extractVersion(String input) {
        if (input == null) {
            return null;
        }

        Matcher matcher = VERSION_PATTERN.matcher(input);
        if (!matcher.find()) {
            return null;
        }

        // Returns only the first matched span, so a prefix like "v" in "v2+1.4.0" is dropped,
        // giving "2+1.4.0".
        return matcher.group(0);
    }

    private int compareVersions(String left, String right) {
        int[] leftParts = parseVersion(left);
        int[] rightParts = parseVersion(right);

        // Compares parts in order and stops at the first difference, numerically: "2+1.10.0" beats
        // "2+1.4.0" because 10 > 4 in the third part.
        for (int i = 0; i < leftParts.length; i++) {
            if (leftParts[i] != rightParts[i]) {
                return Integer.compare(leftParts[i], rightParts[i]);
            }
        }
        return 0;
    }

    private int[] parseVersion(String versionString) {
        Matcher matcher = VERSION_PATTERN.matcher(versionString != null ? versionString : "");
        if (!matcher.find()) {
            // Text without a match compares as 0+0.0.0, below any real version.
            return new int[]{0, 0, 0, 0};
        }

        return new int[]{
                Integer.parseInt(matcher.group(1)),
                Integer.parseInt(matcher.group(2)),
                Integer.parseInt(matcher.group(3)),
                Integer.parseInt(matcher.group(4))
        };
    }

    public String getCurrentVersion() {
        return currentVersion;
    }

    public String getLatestVersion() {
        return latestVersion;
    }

    public boolean isUpdateAvailable() {
        return updateAvailable;
    }

    public long getLastCheckTime() {
        return lastCheckTime;
    }

    public boolean isChecking() {
        return checking;
    }
}
