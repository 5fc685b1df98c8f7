package ru.alvonor.wprotect;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.UUID;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import server.Console;

class RestartTest extends ServerTest {

    /** Hides ServerTest.start: data.yml is written before the plug-in is enabled. */
    @BeforeAll
    static void start() throws Exception {
        new File(plugins, "Security").mkdirs();
        StringBuilder data = new StringBuilder();
        for (String name : new String[] {"Same", "Moved"}) {
            // The == key names the class the loader builds from each entry, and each entry is
            // keyed by the player's UUID.
            data.append(uuid(name)).append(":\n  ==: ru.alvonor.wprotect.DataManager$DataPlayer\n  player-uuid: ").append(uuid(name))
                    .append("\n  player-ip: 127.0.0.1\n  auth: true\n");
        }
        Files.write(data().toPath(), data.toString().getBytes(StandardCharsets.UTF_8));
        ServerTest.start();
    }

    private static File data() {
        return new File(plugins, "Security/data.yml");
    }

    private static String uuid(String name) {
        // Offline-mode servers derive a player's UUID this way, as a name-based UUID of
        // OfflinePlayer: plus the name.
        return UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8)).toString();
    }

    @Test
    void authenticatedPlayersAreRememberedForTheirIp() throws Exception {
        // The seeded file is gone once the plug-in is enabled; the file read after stop is written
        // anew.
        assertFalse(data().exists());
        assertTrue(run("join Same 127.0.0.1 op", "move Same 1 64 0").contains("Same move: allowed"));
        assertTrue(run("join Moved 127.0.0.2 op", "move Moved 1 64 0").contains("Moved move: cancelled"));
        run("join Fresh 127.0.0.3 op", "chat Fresh /pass changeme");
        Console.stop();
        String saved = new String(Files.readAllBytes(data().toPath()), StandardCharsets.UTF_8);
        assertTrue(saved.contains(uuid("Same")) && saved.contains(uuid("Fresh")) && saved.contains("player-ip: 127.0.0.3"));
        assertFalse(saved.contains(uuid("Moved")));
    }
}
