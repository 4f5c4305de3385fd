// Stand-in for Minecraft 1.7.10's ClickEvent.
package net.minecraft.event;

public class ClickEvent {
    private final Action action;
    private final String value;

    public ClickEvent(Action action, String value) {
        this.action = action;
        this.value = value;
    }

    /**
     * Only one of Minecraft's actions.
     */
    public enum Action {
        RUN_COMMAND
    }
}
