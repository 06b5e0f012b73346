package lorsatec.valentines;

import static lorsatec.valentines.TestServer.ALICE;
import static lorsatec.valentines.TestServer.BOB;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.bukkit.ConsoleServer;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class StatsCommandTest {

    private ConsoleServer server;

    @BeforeEach
    void setUp(@TempDir Path folder) throws Exception {
        server = TestServer.start(folder, TestServer.CHECKER_OFF);
        Path data = folder.resolve("plugins/Valentines");
        Path players = Files.createDirectories(data.resolve("playerdata"));
        Files.writeString(players.resolve(ALICE + ".yml"), "name: Alice\nkisses-received: 5\nhugs-received: 3\nlikes-received: 2\nmood: happy\n");
        Files.writeString(players.resolve(BOB + ".yml"), "name: Bob\nhugs-received: 1\nmood: grumpy\n");
        long tenDaysAgo = System.currentTimeMillis() - TimeUnit.DAYS.toMillis(10);
        Files.writeString(data.resolve("marriages.yml"),
                "marriages:\n  - partner1: " + ALICE + "\n    partner2: " + BOB + "\n    married-at: " + tenDaysAgo + "\n");
    }

    @Test
    void showsAnOfflinePlayersSavedStatsAndMarriage() {
        assertEquals(List.of("--- Stats of Alice ---", "Kisses received: 5", "Hugs received: 3", "Likes received: 2",
                "Total score: 10", "Mood: Happy", "Married to Bob for 10 days"), TestServer.run(server, "stats Alice", true));
    }

    @Test
    void moodWithoutMessageSecondPartnerAndPlayerWithoutData() {
        assertEquals(List.of("--- Stats of Bob ---", "Kisses received: 0", "Hugs received: 1", "Likes received: 0",
                "Total score: 1", "Mood: Unknown", "Married to Alice for 10 days"), TestServer.run(server, "stats Bob", true));
        assertEquals(List.of("--- Stats of Carol ---", "Kisses received: 0", "Hugs received: 0", "Likes received: 0",
                "Total score: 0", "Mood: Unknown", "Single"), TestServer.run(server, "stats Carol", true));
    }

    @Test
    void unknownPlayerAndSenderWithoutPermission() {
        assertEquals(List.of("Player Nobody was not found."), TestServer.run(server, "stats Nobody", true));
        assertEquals(List.of("You do not have permission to do that."), TestServer.run(server, "stats Alice", false));
    }
}
