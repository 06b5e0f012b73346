// Stand-in for a Bukkit server, not a real one: the console host and the start. It loads the
// plugin named by plugin.yml on the classpath into a server folder, then runs console lines (the
// console has every permission) and main-thread tasks until "stop".
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;

public class ConsoleServer {

    final BukkitScheduler scheduler = new BukkitScheduler();
    final List<OfflinePlayer> knownPlayers = new ArrayList<>();
    private final JavaPlugin plugin;
    private boolean running = true;

    public ConsoleServer(File folder) throws Exception {
        Bukkit.server = this;
        File usercache = new File(folder, "usercache.json");
        if (usercache.exists()) {
            try (Reader reader = new FileReader(usercache, StandardCharsets.UTF_8)) {
                for (JsonElement element : JsonParser.parseReader(reader).getAsJsonArray()) {
                    JsonObject entry = element.getAsJsonObject();
                    knownPlayers.add(new OfflinePlayer(UUID.fromString(entry.get("uuid").getAsString()), entry.get("name").getAsString(), true));
                }
            }
        }
        PluginDescriptionFile description = new PluginDescriptionFile(getClass().getClassLoader().getResourceAsStream("plugin.yml"));
        plugin = Class.forName(description.getMain()).asSubclass(JavaPlugin.class).getDeclaredConstructor().newInstance();
        plugin.init(description, new File(folder, "plugins/" + description.getName()));
        plugin.onEnable();
    }

    public JavaPlugin getPlugin() {
        return plugin;
    }

    /** Runs one console line, "<command> [args...]", as the sender on the calling thread. */
    public void dispatch(CommandSender sender, String line) {
        String[] words = line.trim().split("\\s+");
        PluginCommand command = plugin.getCommand(words[0]);
        if (command == null) {
            sender.sendMessage("Unknown command: " + words[0]);
            return;
        }
        command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
    }

    /** The main thread, until "stop" or the input's end. */
    public void run(InputStream input, PrintStream output) throws InterruptedException {
        CommandSender console = new CommandSender() {
            public boolean hasPermission(String permission) {
                return true;
            }

            public void sendMessage(String message) {
                output.println(message);
            }
        };
        Thread reader = new Thread(() -> {
            try (BufferedReader lines = new BufferedReader(new InputStreamReader(input, StandardCharsets.UTF_8))) {
                for (String line = lines.readLine(); line != null; line = lines.readLine()) {
                    String command = line.trim();
                    scheduler.runTask(plugin, () -> {
                        if (command.equals("stop")) {
                            running = false;
                        } else if (!command.isEmpty()) {
                            dispatch(console, command);
                        }
                    });
                }
            } catch (IOException ignored) {
            }
            scheduler.runTask(plugin, () -> running = false);
        });
        reader.setDaemon(true);
        reader.start();
        while (running) {
            scheduler.runNextTask(Long.MAX_VALUE);
        }
        plugin.onDisable();
    }

    public static void main(String[] args) throws Exception {
        System.setProperty("java.util.logging.SimpleFormatter.format", "[%3$s] %4$s: %5$s%n");
        new ConsoleServer(new File(args[0])).run(System.in, System.out);
    }
}
