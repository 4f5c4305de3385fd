// Stand-in for Minecraft 1.7.10's WrongUsageException.
package net.minecraft.command;

public class WrongUsageException extends CommandException {

    public WrongUsageException(String usage) {
        super("Usage: " + usage);
    }
}
