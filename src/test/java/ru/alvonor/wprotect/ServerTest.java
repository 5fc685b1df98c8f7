package ru.alvonor.wprotect;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.io.TempDir;

import server.Console;

/**
 * Runs the plug-in in the stand-in server console, with its own plugins folder; each test class
 * gets a JVM of its own.
 */
abstract class ServerTest {
    @TempDir
    static File plugins;
    static String started;
    private static final ByteArrayOutputStream out = new ByteArrayOutputStream();

    @BeforeAll
    static void start() throws Exception {
        System.setOut(new PrintStream(out, true, "UTF-8"));
        Console.start(plugins);
        started = run();
    }

    /** Runs the console lines; returns all that was printed since the last call. */
    static String run(String... lines) {
        for (String line : lines) {
            Console.line(line);
        }
        String printed = new String(out.toByteArray(), StandardCharsets.UTF_8);
        out.reset();
        return printed;
    }

    /** Runs the lines after `wprotect reload` with from replaced by to in config.yml, then puts it back. */
    static String withConfig(String from, String to, String... lines) throws IOException {
        Path config = new File(plugins, "Security/config.yml").toPath();
        byte[] text = Files.readAllBytes(config);
        Files.write(config, new String(text, StandardCharsets.UTF_8).replace(from, to).getBytes(StandardCharsets.UTF_8));
        run("wprotect reload");
        String printed = run(lines);
        Files.write(config, text);
        run("wprotect reload");
        return printed;
    }
}
