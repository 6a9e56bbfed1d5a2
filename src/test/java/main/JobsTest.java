/*
 * Runs the plugin end to end on org.bukkit.Server. Each test empties plugins/jumpAgainst, writes
 * the YAML it needs, then builds a Server that loads the plugin from the classes folder. It feeds
 * console lines through run and checks the captured standard output and the files the plugin
 * wrote. freshFiles redirects standard output and stop restores it. run drains the buffer on each
 * call, so each assertion sees only what its own lines printed. race builds on startOnCourse to
 * leave A and B in a started race.
 */
package main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Collections;

import org.bukkit.Server;
import org.bukkit.configuration.file.YamlConfiguration;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** Each job as the stand-in server runs it: console lines in, what it prints and the YAML files out. */
public class JobsTest {
    private static final File FOLDER = new File("plugins/jumpAgainst");
    /**
     * Player1 runs from 0 64 0 to 0 64 10 and Player2 from 5 64 0 to 5 64 10, all in the world
     * named world.
     */
    private static final String COURSE = "Location:\n"
            + "  Player1:\n    Start: {X: 0, Y: 64, Z: 0, World: world}\n    End: {X: 0, Y: 64, Z: 10, World: world}\n"
            + "  Player2:\n    Start: {X: 5, Y: 64, Z: 0, World: world}\n    End: {X: 5, Y: 64, Z: 10, World: world}\n";
    /**
     * Holds everything the server and plugin print until run reads and empties it.
     */
    private final ByteArrayOutputStream out = new ByteArrayOutputStream();
    private PrintStream console;
    private Server server;

    @Before
    public void freshFiles() throws IOException {
        // Removes files an earlier test left, so each test starts from only what it writes itself
        // and the plugin fills in its defaults again.
        for (File file : FOLDER.exists() ? FOLDER.listFiles() : new File[0]) {
            Files.delete(file.toPath());
        }
        FOLDER.mkdirs();
        // The real standard output is kept so stop can put it back; autoflush makes each println
        // reach the buffer at once.
        console = System.out;
        System.setOut(new PrintStream(out, true, "UTF-8"));
    }

    @After
    public void stop() {
        // Disabling the plugin comes before output is restored, so its disable message lands in
        // the buffer and is dropped.
        server.shutdown();
        System.setOut(console);
    }

    private String start() throws IOException {
        // The Server constructor enables the plugin at once, and run with no lines returns what
        // enabling printed.
        server = new Server(Collections.singletonList(new File("classes").toURI().toURL()));
        return run();
    }

    private String run(String... lines) {
        for (String line : lines) {
            server.execute(line);
        }
        // Decodes and then clears the buffer, so the next call returns only newer output.
        String printed = new String(out.toByteArray(), StandardCharsets.UTF_8);
        out.reset();
        return printed;
    }

    private static void write(String name, String yaml) throws IOException {
        Files.write(new File(FOLDER, name).toPath(), yaml.getBytes(StandardCharsets.UTF_8));
    }

    private static YamlConfiguration file(String name) {
        return YamlConfiguration.loadConfiguration(new File(FOLDER, name));
    }

    /**
     * Both files are written before start, so they are on disk when the plugin is enabled.
     */
    private void startOnCourse(String config) throws IOException {
        write("config.yml", config);
        write("locations.yml", COURSE);
        start();
    }

    /** A and B race on the test course, from a countdown of 0, A being op. */
    private void race(String config) throws IOException {
        // FirstCountdown 0 plus tick 20 lets the countdown finish before the race, the stone under
        // each start gives the racers ground there, and op A lets A run the setup commands.
        startOnCourse("FirstCountdown: 0\n" + config);
        run("block 0 63 0 stone", "block 5 63 0 stone", "join A", "op A", "join B", "tick 20");
    }

    @Test
    public void enableWritesDefaultsKeepsEditedValuesAndDisables() throws IOException {
        // Only FirstCountdown is written, so 3 must survive while the other keys arrive as
        // defaults.
        write("config.yml", "FirstCountdown: 3\n");
        assertTrue(start().contains("JumpAgainst enabled"));
        assertEquals(3, file("config.yml").getInt("FirstCountdown"));
        assertEquals("ADVENTURE", file("config.yml").getString("GamemodeOnJoin"));
        assertEquals("", file("config.yml").getString("CommandAfterEnd"));
        assertEquals("_&3>>&2 %Player%", file("messages.yml").getString("onQuit"));
        assertTrue(file("checkpoints.yml").contains("Checkpoints"));
        assertTrue(run("stop").contains("JumpAgainst disabled"));
    }

    @Test
    public void setJumpLocStoresTheFourCourseLocationsForSetupPlayersOnly() throws IOException {
        start();
        String[] points = {"p1 start", "p1 end", "p2 start", "p2 end"};
        String[] paths = {"Player1.Start", "Player1.End", "Player2.Start", "Player2.End"};
        run("join A", "op A", "join B");
        for (int i = 0; i < 4; i++) {
            // A stands at X=i, Z=10+i for call i, so each path gets its own coordinates, e.g. p2
            // start stores X 2 and Z 12.
            assertTrue(run("move A " + i + " 64 " + (10 + i), "chat A /setJumpLoc " + points[i]).contains("-Location für Player"));
        }
        for (int i = 0; i < 4; i++) {
            assertEquals(i, file("locations.yml").getInt("Location." + paths[i] + ".X"));
            assertEquals(10 + i, file("locations.yml").getInt("Location." + paths[i] + ".Z"));
            assertEquals("world", file("locations.yml").getString("Location." + paths[i] + ".World"));
        }
        // p3 fails the argument check, so the usage line comes back to A.
        assertTrue(run("chat A /setJumpLoc p3 start").contains("[A] /setJumpLoc <p1|p2> <start|end>"));
        // B is not op, so nothing is stored and Player1.Start keeps X 0 from the first loop.
        run("move B 9 64 9", "chat B /setJumpLoc p1 start");
        assertEquals(0, file("locations.yml").getInt("Location.Player1.Start.X"));
    }

    @Test
    public void setJoinLocTeleportsTheNextPlayerToJoin() throws IOException {
        startOnCourse("");
        assertTrue(run("join A", "op A", "move A 3 70 4", "chat A /setJoinLoc").contains("[A] Die Join-Location wurde gesetzt."));
        assertEquals(70, file("locations.yml").getInt("Location.Join.Y"));
        assertTrue(run("join B").contains("B teleported to world 3.0 70.0 4.0"));
    }

    @Test
    public void setCheckpointNumbersEachPlayersCheckpoints() throws IOException {
        start();
        run("join A", "op A");
        assertTrue(run("move A 0 64 4", "chat A /setCheckpoint p1").contains("[A] Der 1. Checkpoint für Player1 wurde gesetzt"));
        assertTrue(run("move A 0 64 6", "chat A /setCheckpoint p1").contains("Der 2. Checkpoint für Player1 wurde gesetzt"));
        run("move A 5 64 3", "chat A /setCheckpoint p2");
        assertEquals(6, file("checkpoints.yml").getInt("Checkpoints.Player1.2.Z"));
        assertEquals(5, file("checkpoints.yml").getInt("Checkpoints.Player2.1.X"));
        assertTrue(run("chat A /setCheckpoint").contains("[A] /setCheckpoint <p1|p2>"));
    }

    @Test
    public void joinGivesSlotsAndCountsDownToTheStarts() throws IOException {
        // Written before start, so the join loads this one Player1 checkpoint.
        write("checkpoints.yml", "Checkpoints:\n  Player1:\n    '1': {X: 0, Y: 64, Z: 4, World: world}\n");
        startOnCourse("FirstCountdown: 3\n");
        String joined = run("join A");
        assertTrue(joined.contains(" §2<<§3 A "));
        assertTrue(joined.contains("[A] Die Checkpoints wurden erfolgreich geladen"));
        assertTrue(joined.contains("A game mode ADVENTURE"));
        // Numbers 3 to 1 show within 79 ticks, but the teleport to the starts must wait for tick
        // 80.
        String countdown = run("join B", "tick 79");
        assertTrue(countdown.contains("§c[§e3§c]") && countdown.contains("§c[§e1§c]"));
        assertFalse(countdown.contains("A teleported"));
        String started = run("tick 1");
        assertTrue(started.contains("A teleported to world 0.0 64.0 0.0"));
        assertTrue(started.contains("B teleported to world 5.0 64.0 0.0"));
    }

    @Test
    public void theCountdownEndsWhenTheOpponentLeftDuringIt() throws IOException {
        startOnCourse("FirstCountdown: 1\n");
        // A leaves during a one-second countdown with C online; B must still reach Player2's start
        // and the countdown must not go on to -1.
        assertTrue(run("join A", "join B", "join C", "quit A", "tick 40").contains("B teleported to world 5.0 64.0 0.0"));
        assertFalse(run("tick 20").contains("§c[§e-1§c]"));
    }

    @Test
    public void survivalFromTheSettingsIsApplied() throws IOException {
        startOnCourse("GamemodeOnJoin: SURVIVAL\n");
        assertTrue(run("join A").contains("A game mode SURVIVAL"));
    }

    @Test
    public void fallWaterAndDepthSendTheRacerBack() throws IOException {
        race("");
        // Standing in air at 0 64 1, A is sent back only after 40 ticks, the default
        // FalldownAirTime of 2 at 20 ticks a second.
        assertFalse(run("move A 0 64 1", "tick 39").contains("teleported"));
        assertTrue(run("tick 1").contains("A teleported to world 0.0 64.0 0.0"));
        // Returning to the stone at 0 64 0 stops the wait, so no teleport follows even after 60
        // ticks in all.
        assertFalse(run("move A 0 64 0", "move A 0 64 1", "tick 20", "move A 0 64 0", "tick 40").contains("teleported"));
        // B moving does not reset A's wait, so A is still sent back after 40 ticks.
        assertTrue(run("move A 0 64 1", "move B 5 64 0", "tick 40").contains("A teleported to world 0.0 64.0 0.0"));
        // WaterWalkAllow defaults to false, so stepping into water sends A back on the move
        // itself.
        assertTrue(run("block 0 64 2 stationary_water", "move A 0 64 2").contains("A teleported to world 0.0 64.0 0.0"));
        // Each of these depths sends A back on the move itself, with no ticks in between.
        assertTrue(run("move A 0 0 3").contains("A teleported"));
        assertTrue(run("move A 0 -2 3").contains("A teleported"));
        assertTrue(run("move A 0 -3 3").contains("A teleported"));
    }

    @Test
    public void aCheckpointStoodOnIsWhereTheRacerReturnsOnceLoaded() throws IOException {
        race("");
        // The checkpoint at 0 64 6 counts only after /test reloads A's checkpoints: before that
        // the water sends A to the start, after it to 0 64 6.
        run("block 0 63 6 stone", "block 0 64 2 stationary_water", "move A 0 64 6", "chat A /setCheckpoint p1");
        assertTrue(run("move A 0 64 6", "move A 0 64 2").contains("A teleported to world 0.0 64.0 0.0"));
        assertTrue(run("chat A /test").contains("[A] Die Checkpoints wurden erfolgreich geladen"));
        assertTrue(run("move A 0 64 6", "move A 0 64 2").contains("A teleported to world 0.0 64.0 6.0"));
    }

    @Test
    public void player1WinsAtTheEndBlockAndEveryoneIsKicked() throws IOException {
        race("");
        // Player1's end block wins for A; the 140 ticks cover the count from 5 to 0, then both are
        // kicked and the reload prints the enable message again.
        assertTrue(run("move A 0 64 10").contains(" §3Der Spieler §2A §3hat gewonnen ! "));
        String end = run("tick 140");
        assertTrue(end.contains("§c[§e5§c]") && end.contains("§c[§e0§c]"));
        assertTrue(end.contains("A was kicked") && end.contains("B was kicked"));
        assertTrue(end.contains("JumpAgainst enabled"));
    }

    @Test
    public void player2WinsOnlyAtTheirOwnEndAndRunsTheCommandBeforeShutdown() throws IOException {
        race("CommandAfterEnd: gg\nShutdownAfterEnd: true\n");
        // Player1's end block does not count for B, who races as Player2.
        assertFalse(run("move B 0 64 10").contains("gewonnen"));
        assertTrue(run("move B 5 64 10").contains(" §3Der Spieler §2B §3hat gewonnen ! "));
        // With CommandAfterEnd gg each racer sends gg as chat, and ShutdownAfterEnd disables the
        // plugin instead of kicking anyone.
        String end = run("tick 120");
        assertTrue(end.contains("<A> gg") && end.contains("<B> gg"));
        assertFalse(end.contains("kicked"));
        assertTrue(end.contains("JumpAgainst disabled"));
    }

    @Test
    public void player2sWinReloadsWhenTheServerStaysUp() throws IOException {
        race("CommandAfterEnd: gg\n");
        // Without ShutdownAfterEnd, Player2's win ends in a reload like Player1's.
        assertTrue(run("move B 5 64 10", "tick 120").contains("JumpAgainst enabled"));
    }

    @Test
    public void quitKicksTheOtherAndReloadsForTheNextPair() throws IOException {
        startOnCourse("FirstCountdown: 0\n");
        // A quitting kicks B and reloads, and the reloaded plugin then races the next pair, C and
        // D, from scratch.
        String quit = run("join A", "join B", "quit A");
        assertTrue(quit.contains(" §3>>§2 A") && quit.contains("B was kicked"));
        assertTrue(quit.contains("JumpAgainst enabled"));
        String next = run("join C", "join D", "tick 20");
        assertTrue(next.contains("C teleported to world 0.0 64.0 0.0"));
        assertTrue(next.contains("D teleported to world 5.0 64.0 0.0"));
    }

    @Test
    public void aPlayersDamageIsCancelled() throws IOException {
        start();
        // The server prints whether the damage event came back cancelled.
        assertTrue(run("join A", "damage A").contains("A took no damage: cancelled"));
    }
}
