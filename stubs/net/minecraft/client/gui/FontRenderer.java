// Stand-in for Minecraft 1.7.10's FontRenderer: keeps each text drawn as "text@x,y", so a screen can be read.
// Every character is 6 pixels wide.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

public class FontRenderer {
    public final List<String> drawn = new ArrayList<String>();

    public int func_78276_b(String text, int x, int y, int color) {
        drawn.add(text + "@" + x + "," + y);
        return x + func_78256_a(text);
    }

    public int func_78256_a(String text) {
        return text == null ? 0 : text.length() * 6;
    }

    /**
     * Splits at fixed lengths; Minecraft wraps at spaces.
     */
    public List<String> func_78271_c(String text, int width) {
        List<String> lines = new ArrayList<String>();
        int perLine = Math.max(1, width / 6);
        for (int i = 0; i < text.length(); i += perLine) {
            lines.add(text.substring(i, Math.min(text.length(), i + perLine)));
        }
        return lines;
    }
}
