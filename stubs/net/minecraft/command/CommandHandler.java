// Stand-in for Minecraft 1.7.10's CommandHandler: runs a typed command line with the registered command of its name.
package net.minecraft.command;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.util.ChatComponentText;

public class CommandHandler {
    private final Map<String, ICommand> commands = new HashMap<String, ICommand>();

    public ICommand func_71560_a(ICommand command) {
        commands.put(command.func_71517_b(), command);
        return command;
    }

    // 1 when the command ran, else 0
    public int func_71556_a(ICommandSender sender, String line) {
        String[] words = line.trim().replaceFirst("^/", "").split(" +");
        ICommand command = commands.get(words[0]);
        String[] args = new String[words.length - 1];
        System.arraycopy(words, 1, args, 0, args.length);
        if (command == null) {
            // Sends plain text here; Minecraft sends red translated messages for these failures.
            sender.func_145747_a(new ChatComponentText("Unknown command. Try /help for a list of commands"));
        } else if (!command.func_71519_b(sender)) {
            sender.func_145747_a(new ChatComponentText("You do not have permission to use this command."));
        } else {
            // Catches only CommandException here; Minecraft also reports other errors as a
            // message.
            try {
                command.func_71515_b(sender, args);
                return 1;
            } catch (CommandException e) {
                sender.func_145747_a(new ChatComponentText(e.getMessage()));
            }
        }
        return 0;
    }
}
