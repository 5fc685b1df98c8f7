/*
 * Calls Utils and Tools helpers directly, then checks the WorldEdit, WorldGuard and Vault lookups,
 * loading small plug-ins into the plugin manager while the test runs.
 */
package ru.alvonor.wprotect;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayInputStream;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.java.JavaPlugin;
import org.junit.jupiter.api.Test;

import ru.alvonor.wprotect.tools.Tools;
import ru.alvonor.wprotect.tools.Utils;

class ToolsTest extends ServerTest {

    @Test
    void helpers() throws Exception {
        // 90061 s is 86400 + 3600 + 60 + 1, one of each unit; 0 gives the "now" text.
        assertEquals("1 д. 1 ч. 1 мин. 1 сек.", Utils.format(90061));
        assertEquals("сейчас", Utils.format(0));
        // Matching ignores case but needs the whole first word, so /passx does not match pass.
        assertTrue(Utils.equalsCommand("/Pass x", Arrays.asList("pass")) && Utils.equals("pass", "PASS"));
        assertFalse(Utils.equalsCommand("/passx", Arrays.asList("pass")));
        assertEquals(Arrays.asList("days", "hours", "minute", "seconds", "now"), Arrays.asList(Utils.getSection("time").toArray()));
        List<String> lines = Collections.singletonList("%player_name%");
        // With no player, the same list object comes back with its placeholder left in.
        assertSame(lines, Utils.replacePlaceholders(null, lines));
        assertEquals(Arrays.asList("wprotect"), Tools.getAliases("wprotect"));

        assertNull(Tools.getWorldEdit());
        Object worldEdit = Bukkit.getPluginManager().loadPlugin(new PluginDescriptionFile(new ByteArrayInputStream(
                "name: WorldEdit\nmain: com.sk89q.worldedit.bukkit.WorldEditPlugin".getBytes())), plugins);
        assertSame(worldEdit, Tools.getWorldEdit());
        assertNull(Tools.getWorldGuard());

        // The empty run clears earlier output, so the next run shows only what the Vault lookup
        // logged: a missing Vault disables the plug-in.
        run();
        assertNull(Tools.getPermission());
        assertTrue(run().contains("[INFO] Плагин Vault не найден, плагин будет отключён..."));
        assertFalse(Main.getInstance().isEnabled());

        // Vault is now loaded but registers no providers, so each service lookup still gives null.
        Bukkit.getPluginManager().loadPlugin(new PluginDescriptionFile(new ByteArrayInputStream(
                "name: Vault\nmain: ru.alvonor.wprotect.ToolsTest$Vault".getBytes())), plugins);
        assertNull(Tools.getEconomy());
        assertNull(Tools.getChat());
        assertNull(Tools.getPermission());
    }

    /** Vault with no provider registered. */
    public static class Vault extends JavaPlugin {
    }
}
