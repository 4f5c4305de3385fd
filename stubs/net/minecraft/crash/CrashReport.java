// Stand-in for Minecraft 1.7.10's CrashReport.
package net.minecraft.crash;

public class CrashReport {
    private final String description;
    public final Throwable cause;

    public CrashReport(String description, Throwable cause) {
        this.description = description;
        this.cause = cause;
    }

    @Override
    public String toString() {
        return description;
    }
}
