package net.minecraft.client.gui;

import net.minecraft.client.Minecraft;

// Test helper: draws a client's screen as a frame would, then clicks it (mouseClicked is protected)
public final class Screens {

    private Screens() {
    }

    /**
     * Serves this client first so static lookups reach it, and draws at the click point before
     * clicking, as a frame would.
     */
    public static void click(Minecraft mc, int x, int y, int button) {
        Minecraft.serve(mc);
        mc.field_71466_p.drawn.clear();
        mc.field_71462_r.func_73863_a(x, y, 0F);
        mc.field_71462_r.func_73864_a(x, y, button);
    }

    public static String draw(Minecraft mc) {
        Minecraft.serve(mc);
        mc.field_71466_p.drawn.clear();
        mc.field_71462_r.func_73863_a(0, 0, 0F);
        return mc.field_71466_p.drawn.toString();
    }
}
