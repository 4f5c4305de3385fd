// Stand-in for Minecraft 1.7.10's ChatStyle.
package net.minecraft.util;

import net.minecraft.event.ClickEvent;

public class ChatStyle {
    private ClickEvent clickEvent;
    private EnumChatFormatting color;
    private boolean bold;

    public ChatStyle func_150241_a(ClickEvent clickEvent) {
        this.clickEvent = clickEvent;
        return this;
    }

    public ChatStyle func_150238_a(EnumChatFormatting color) {
        this.color = color;
        return this;
    }

    public ChatStyle func_150227_a(boolean bold) {
        this.bold = bold;
        return this;
    }
}
