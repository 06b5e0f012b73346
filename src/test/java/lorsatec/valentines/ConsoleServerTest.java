package lorsatec.valentines;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ConsoleServerTest {

    @Test
    void pluginLoadsAndBothCommandsAnswerTheConsoleUntilStop(@TempDir Path folder) throws Exception {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        String input = "stats\nnosuchcommand\nvalentinesversion\nstop\nstats\n";
        TestServer.start(folder, TestServer.CHECKER_OFF)
                .run(new ByteArrayInputStream(input.getBytes(StandardCharsets.UTF_8)), new PrintStream(output, true));

        assertEquals(List.of("[Valentines] Usage: /stats <player>", "Unknown command: nosuchcommand",
                "[Valentines] The version checker is turned off."), output.toString().lines().toList());
    }
}
