// Stand-in for Minecraft 1.7.10's ChatComponentText: a text, its style and the parts after it.
package net.minecraft.util;

import java.util.ArrayList;
import java.util.List;

public class ChatComponentText implements IChatComponent {
    private final String text;
    private final List<IChatComponent> siblings = new ArrayList<IChatComponent>();
    private ChatStyle style = new ChatStyle();

    public ChatComponentText(String text) {
        this.text = text;
    }

    public IChatComponent func_150255_a(ChatStyle style) {
        this.style = style;
        return this;
    }

    public IChatComponent func_150257_a(IChatComponent sibling) {
        siblings.add(sibling);
        return this;
    }

    public String func_150260_c() {
        StringBuilder builder = new StringBuilder(text);
        for (IChatComponent sibling : siblings) {
            builder.append(sibling.func_150260_c());
        }
        return builder.toString();
    }

    @Override
    public String toString() {
        // Gives only the plain text; the real toString lists the text, the siblings and the style.
        return func_150260_c();
    }
}
