/*
 * Reads the settings section once, when the class is first used; the fields are final, so later
 * reloads cannot change them, unlike values read through Utils per call.
 */
package ru.alvonor.wprotect;

import java.util.List;

import ru.alvonor.wprotect.tools.Utils;

public class Settings {
    
    public static final String PASSWORD = Utils.getString("settings.password");
    /**
     * PassListener splits this on spaces: the first word names the command, and the word count
     * marks where the password starts.
     */
    public static final String COMMAND = Utils.getString("settings.command");
    public static final int MESSAGE_DELAY = Utils.getInt("settings.message-delay");
    public static final int DELAY = Utils.getInt("settings.delay");
    public static final List<String> DELAY_COMMANDS = Utils.getStringList("settings.delay-commands");
    public static final int ATTEMPTS = Utils.getInt("settings.attempts");
    public static final List<String> ATTEMPTS_COMMANDS = Utils.getStringList("settings.attempts-commands");
    public static final int MAX_WRONGS = Utils.getInt("settings.max-wrongs");
    public static final List<String> MAX_WRONGS_COMMANDS = Utils.getStringList("settings.max-wrongs-commands");
    
}
