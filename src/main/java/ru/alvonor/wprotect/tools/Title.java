package ru.alvonor.wprotect.tools;

import org.bukkit.entity.Player;

public class Title {
    /**
     * Shows the coloured text as a title with no subtitle: 0.5 s in, 3.5 s shown, 1 s out.
     */
    public static void sendTitle(Player p, String text) {
        p.sendTitle(Utils.color(text), "", 10, 70, 20);
    }
}
