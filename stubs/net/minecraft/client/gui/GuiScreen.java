// Stand-in for Minecraft 1.7.10's GuiScreen: size, font and the hooks a screen overrides.
package net.minecraft.client.gui;

import net.minecraft.client.Minecraft;

public class GuiScreen extends Gui {
    public Minecraft field_146297_k;
    public int field_146294_l;
    public int field_146295_m;
    protected FontRenderer field_146289_q;

    public void func_146280_a(Minecraft mc, int width, int height) {
        this.field_146297_k = mc;
        this.field_146289_q = mc.field_71466_p;
        this.field_146294_l = width;
        this.field_146295_m = height;
        func_73866_w_();
    }

    public void func_73866_w_() {
    }

    /**
     * Draws nothing here, unlike Minecraft, which draws the screen's buttons.
     */
    public void func_73863_a(int mouseX, int mouseY, float partialTicks) {
    }

    public void func_73876_c() {
    }

    protected void func_73864_a(int mouseX, int mouseY, int button) {
    }

    protected void func_146273_a(int mouseX, int mouseY, int button, long time) {
    }

    protected void func_146286_b(int mouseX, int mouseY, int state) {
    }

    /**
     * Empty here; Minecraft handles pending mouse and keyboard input.
     */
    public void func_146274_d() {
    }

    public void func_146281_b() {
    }

    public boolean func_73868_f() {
        return true;
    }
}
