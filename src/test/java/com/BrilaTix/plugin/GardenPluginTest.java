package com.BrilaTix.plugin;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.stream.Stream;

import org.bukkit.Server;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Drives the plugin with console lines through the stand-in server, in a temporary folder. */
class GardenPluginTest {
    @TempDir
    Path plugins;

    /**
     * The folder name has to match the name in plugin.yml, because the server builds the data
     * folder from it. The checked exception is wrapped so this method also works inside the stream
     * lambda below.
     */
    private void writeConfig(String yaml) {
        try {
            Files.createDirectories(plugins.resolve("GardenPlugin"));
            Files.writeString(plugins.resolve("GardenPlugin/config.yml"), yaml);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** Runs the server on the console lines and returns what it printed. */
    private String run(Stream<String> lines) throws Exception {
        PrintStream stdout = System.out;
        // Output from async tasks is captured here too, because the server joins those threads
        // after every line, before run returns.
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed, true, "UTF-8"));
        new Server().run(plugins.toFile(), lines.iterator());
        System.setOut(stdout);
        return printed.toString("UTF-8");
    }

    @Test
    void enablingWritesTheDefaultConfigWhenItIsMissing() throws Exception {
        // The tests below write their config first: enabling must leave it.
        run(Stream.of("stop"));
        assertEquals(Files.readString(Path.of("src/main/resources/config.yml")),
                Files.readString(plugins.resolve("GardenPlugin/config.yml")));
    }

    @Test
    void eachJoiningPlayerGetsTheWelcomeWithItsLink() throws Exception {
        // Group 1 holds Steve's whole JSON line, and \1 requires Alex to receive exactly the same
        // text.
        assertTrue(run(Stream.of("join Steve", "join Alex")).matches(
                "\\[Steve] (\\{.*\"open_url\".*\"Click here to open the web page\".*\n)\\[Alex] \\1"));
    }

    @Test
    void onlyACreakingsHitScalesHealthAndDamageAndSummonsOncePerCooldown() throws Exception {
        // Worked numbers: on the creaking's hit, 4 becomes 6 (4 × 1.5), its 20 health becomes 40
        // (20 × 2), and two zombies appear. The third hit reuses that creaking, so health stays 40
        // and no zombie is added. The spider's hit stays 4.
        writeConfig("creackinghp: 2\ncreackingdmg: 1.5\nsummon:\n  mob: minecraft:zombie\n  chance: 1\n  amount: 2\n");
        assertEquals("""
                damage 4.0, health 20.0/20.0, mobs [SPIDER]
                damage 6.0, health 40.0/40.0, mobs [SPIDER, CREAKING, ZOMBIE, ZOMBIE]
                damage 6.0, health 40.0/40.0, mobs [SPIDER, CREAKING, ZOMBIE, ZOMBIE]
                """, run(Stream.of("hit Steve 4 spider", "hit Steve 4", "hit Steve 4")));
    }

    @Test
    void reloadconfigAnswersOnlyAPlayerWhoMayAndBringsTheNewConfigIntoForce() throws Exception {
        writeConfig("summon:\n  chance: 0\n");
        // An unknown mob in the new config summons one silverfish.
        assertEquals("""
                §cThis command can only be used by players.
                [Steve] §cYou do not have permission to use this command.
                damage 2.0, health 20.0/20.0, mobs [CREAKING]
                [Steve] §aConfiguration reloaded successfully!
                damage 6.0, health 20.0/20.0, mobs [CREAKING, SILVERFISH]
                """, run(Stream.of("reloadconfig", "Steve /reloadconfig", "op Steve", "hit Steve 2", "Steve /reloadconfig",
                "hit Steve 2").peek(line -> {
                    // peek fires as the server reads each line, so the new config is on disk once
                    // "op Steve" is read. The next hit still deals 2 until /reloadconfig loads the
                    // new config, after which 2 × 3 gives 6.
                    if (line.startsWith("op")) {
                        writeConfig("creackingdmg: 3\nsummon:\n  mob: nosuchmob\n  chance: 1\n  amount: 3\n");
                    }
                })));
    }
}
