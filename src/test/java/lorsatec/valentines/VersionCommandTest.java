package lorsatec.valentines;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.net.InetSocketAddress;
import java.nio.file.Path;
import java.util.List;

import com.sun.net.httpserver.HttpServer;

import org.bukkit.Bukkit;
import org.bukkit.ConsoleServer;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import lorsatec.valentines.managers.VersionCheckerManager;

class VersionCommandTest {

    private HttpServer feed;
    private ConsoleServer server;
    // For the start-up check: the version stands in the release name only.
    private volatile String releases = "[{\"tag_name\": \"stable\", \"name\": \"Release 1+2.0.1\"}]";
    private volatile int status = 200;

    @BeforeEach
    void setUp(@TempDir Path folder) throws Exception {
        feed = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        feed.createContext("/", exchange -> {
            exchange.sendResponseHeaders(status, releases.length());
            exchange.getResponseBody().write(releases.getBytes());
            exchange.close();
        });
        feed.start();
        server = TestServer.start(folder, "version-checker:\n  releases-url: http://localhost:" + feed.getAddress().getPort() + "/releases.json\n");
        VersionCheckerManager checker = ((Valentines) server.getPlugin()).getVersionCheckerManager();
        for (int i = 0; i < 200 && (checker.getLastCheckTime() == 0 || checker.isChecking()); i++) {
            Thread.sleep(25);
        }
    }

    @AfterEach
    void stopFeed() {
        feed.stop(0);
    }

    /** Only the first reply comes at once; the rest comes from the callback, run here on the main thread. */
    private List<String> check() throws InterruptedException {
        List<String> replies = TestServer.run(server, "valentinesversion check", true);
        assertEquals(List.of("Checking for a newer version..."), replies);
        assertTrue(Bukkit.getScheduler().runNextTask(10_000));
        return replies;
    }

    @Test
    void checkFindsTheNewestStableReleaseByItsTag() throws Exception {
        releases = """
                [{"tag_name": "v9+9.9.9", "draft": true}, {"tag_name": "v8+0.0.0", "prerelease": true},
                 {"tag_name": "v1+2.0.9"}, {"tag_name": "v1+2.0.10", "name": "v7+0.0.0"}]""";
        List<String> replies = check();
        assertEquals(List.of("Version check done.", "--- Valentines version ---", "Current version: 1+2.0.5",
                "Latest version: 1+2.0.10"), replies.subList(1, 5));
        assertTrue(replies.get(5).matches("Last check: \\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));
        assertEquals("Version 1+2.0.10 is available.", replies.get(6));
    }

    @Test
    void releaseNameServesWhenTheTagHoldsNoVersionAndAnHttpErrorFails() throws Exception {
        List<String> info = TestServer.run(server, "valentinesversion", true);
        assertEquals("Latest version: 1+2.0.1", info.get(2));
        assertEquals("You are using the latest version.", info.get(4));
        status = 500;
        assertEquals("The version check failed; see the server log.", check().get(1));
    }
}
