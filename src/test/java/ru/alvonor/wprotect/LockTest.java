/*
 * Checks that the plug-in enables with its config and command, and that it locks joining players
 * who hold op, wprotect.bypass or * until they enter the password. It also checks that their
 * actions are cancelled while other players stay free, and that punishment commands run on a
 * timer. Each run call returns only what was printed since the previous call, so each assertion
 * sees the output of its own steps.
 */
package ru.alvonor.wprotect;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;

import org.junit.jupiter.api.Test;

class LockTest extends ServerTest {

    @Test
    void enableCopiesConfigAndRegistersCommand() {
        assertTrue(started.contains("[INFO] Плагин успешно включён"));
        assertTrue(new File(plugins, "Security/config.yml").isFile());
        assertTrue(run("wprotect").contains("[console] §8[§cSecurity§8] §f§cИспользование: §e/wprotect reload"));
    }

    @Test
    void privilegedPlayersAreLockedAndReminded() {
        // Tick 1 is captured because the first reminder comes on the first tick; Plain holds only
        // an unrelated permission and must receive nothing.
        String joined = run("join Rem 127.0.0.1 op", "join Bypass 127.0.0.1 wprotect.bypass", "join Star 127.0.0.1 *",
                "join Plain 127.0.0.1 other.permission", "tick 1");
        for (String name : new String[] {"Rem", "Bypass", "Star"}) {
            assertTrue(joined.contains("[" + name + "] §8[§cSecurity§8] §f§cВведите пароль: §e/pass <пароль>"), name);
            assertTrue(run("move " + name + " 1 64 0").contains("cancelled"), name);
        }
        assertTrue(!joined.contains("[Plain]") && run("move Plain 1 64 0").contains("allowed"));
        // After the join, ticks 2 to 100 bring no reminder and tick 101 does, so reminders repeat
        // every 100 ticks.
        assertTrue(!run("tick 99").contains("[Rem] "));
        assertTrue(run("tick 1").contains("[Rem] §8[§cSecurity§8] §f§cВведите пароль"));
    }

    @Test
    void lockedPlayersActionsAreCancelledOthersAreNot() {
        run("join Lock 127.0.0.1 op", "join Free 127.0.0.1", "join Free2 127.0.0.1");
        // Damage is tried in both directions, so the locked player is covered both as victim and
        // as attacker.
        for (String action : new String[] {"move %s 1 64 1", "chat %s hi", "chat %s /spawn", "place %s", "break %s",
                "interact %s", "held %s", "drop %s", "click %s", "damage %s Free2", "damage Free2 %s"}) {
            assertTrue(run(String.format(action, "Lock")).contains(": cancelled"), action);
            assertTrue(run(String.format(action, "Free")).contains(": allowed"), action);
        }
    }

    @Test
    void lockedPlayerMayTurnAndFallButNotFlyDown() {
        run("join Mover 127.0.0.1 op");
        // Staying on the spot and dropping to y 60 both pass; descending to y 50 with fly set is
        // cancelled.
        assertTrue(run("move Mover 0 64 0").contains("Mover move: allowed"));
        assertTrue(run("move Mover 0 60 0").contains("Mover move: allowed"));
        assertTrue(run("move Mover 0 50 0 fly").contains("Mover move: cancelled"));
    }

    @Test
    void delayCommandsThenAttemptsCommandsRunOnTheTimer() {
        run("join Pun 127.0.0.1 op");
        String punished = run("tick 2400");
        // With limit -1, split keeps trailing empty strings, so the number of pieces minus one
        // counts the matches: text holding the kick line three times splits into four pieces.
        assertEquals(3, punished.split("console ran: kick Pun Вы не ввели пароль", -1).length - 1);
        assertEquals(1, punished.split("console ran: ban Pun ", -1).length - 1);
        // Another 600 ticks bring one more kick, so kicks keep coming after the ban.
        assertTrue(run("tick 600").contains("console ran: kick Pun Вы не ввели пароль"));
    }
}
