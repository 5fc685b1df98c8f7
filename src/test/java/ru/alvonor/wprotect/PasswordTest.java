/*
 * Types /pass, /wprotect and namespaced commands as player chat and checks what each player is
 * sent. This covers the tries left, the commands run when tries run out, the reload permission, a
 * password read again after reload, and a message split into chat, title and action-bar parts.
 */
package ru.alvonor.wprotect;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class PasswordTest extends ServerTest {

    @Test
    void passwordCommandUnlocks() {
        run("join Pw 127.0.0.1 op");
        assertTrue(run("chat Pw /pass").contains("§cИспользование: §e/pass <пароль>"));
        // Each wrong password lowers the count from three, so one miss leaves 2.
        assertTrue(run("chat Pw /pass bad").contains("Осталось попыток: §e2"));
        // The chat line carrying the correct /pass is itself cancelled, and right after it the
        // player moves freely.
        String right = run("chat Pw /pass changeme", "move Pw 1 64 0");
        assertTrue(right.contains("[Pw] §8[§cSecurity§8] §f§aПароль верный") && right.contains("Pw chat: cancelled"));
        assertTrue(right.contains("Pw move: allowed"));
        assertTrue(run("chat Pw /pass changeme").contains("Вам не нужно вводить пароль"));
    }

    @Test
    void tryAfterMaxWrongsRunsCommandsAndCountsAgain() {
        run("join Wr 127.0.0.1 op");
        assertTrue(run("chat Wr /pass a", "chat Wr /pass b", "chat Wr /pass c").contains("Осталось попыток: §e0"));
        // A fourth wrong try prints no count and runs the kick one tick later; the next miss
        // starts a fresh round at 2.
        String fourth = run("chat Wr /pass d", "tick 1");
        assertTrue(fourth.contains("console ran: kick Wr Неверный пароль") && !fourth.contains("Осталось"));
        assertTrue(run("chat Wr /pass e").contains("Осталось попыток: §e2"));
    }

    @Test
    void namespacedCommandIsBlockedOnTheFirstWordOnly() {
        run("join Syn 127.0.0.1");
        // Only the first word is checked for a colon: /minecraft:op is cancelled and never
        // dispatched, while /say a:b reaches the server.
        String blocked = run("chat Syn /minecraft:op Syn");
        assertTrue(blocked.contains("Команды с \":\" запрещены") && blocked.contains("Syn chat: cancelled"));
        assertFalse(blocked.contains("ran:"));
        assertTrue(run("chat Syn /say a:b").contains("Syn ran: say a:b"));
    }

    @Test
    void reloadNeedsPermissionAndReadsPasswordAgain() throws Exception {
        run("join NoPerm 127.0.0.1", "join Rel 127.0.0.1 wprotect.reload", "join Lk 127.0.0.1 op");
        assertTrue(run("chat NoPerm /wprotect reload").contains("[NoPerm] §8[§cSecurity§8] §f§cУ вас нет прав."));
        assertTrue(run("chat Rel /wprotect rl").contains("[Rel] §8[§cSecurity§8] §f§aНастройки перезагружены."));
        // The quotes are part of the match, so only the password value in config.yml changes.
        assertTrue(withConfig("'changeme'", "'newpass'", "chat Lk /pass newpass").contains("[Lk] §8[§cSecurity§8] §f§aПароль верный"));
    }

    @Test
    void messagePartsGoAsTextTitleAndActionBar() throws Exception {
        run("join Msg 127.0.0.1");
        // The new message splits on ';': the first part goes as chat with the prefix and %player%
        // filled in, while the title: and actionbar: parts go without the prefix.
        String sent = withConfig("&cВам не нужно вводить пароль.", "&eПривет, %player%;title:&aЗаголовок;actionbar:&bПанель", "chat Msg /pass");
        assertTrue(sent.contains("[Msg] §8[§cSecurity§8] §f§eПривет, Msg\n"));
        assertTrue(sent.contains("[Msg title] §aЗаголовок\n") && sent.contains("[Msg actionbar] §bПанель\n"));
    }
}
