package com.ixvitor.nationtrades.client;

import com.ixvitor.nationtrades.security.StringVault;

import net.minecraft.client.Minecraft;
import net.minecraft.client.entity.AbstractClientPlayer;
import net.minecraft.client.gui.FontRenderer;
import net.minecraft.client.gui.Gui;
import net.minecraft.client.renderer.RenderHelper;
import net.minecraft.client.renderer.Tessellator;
import net.minecraft.client.renderer.entity.RenderItem;
import net.minecraft.item.ItemStack;
import net.minecraft.util.ResourceLocation;

import org.lwjgl.opengl.GL11;

public final class UiRenderer extends Gui {
    public static final int COLOR_PANEL_DARK = 0xF2070B06;
    public static final int COLOR_PANEL = 0xF20D140A;
    public static final int COLOR_PANEL_LIGHT = 0xF2141D10;
    public static final int COLOR_BORDER_DARK = 0xFF506D27;
    public static final int COLOR_BORDER = 0xFF92C24D;
    public static final int COLOR_ACCENT_DIM = 0xFFA8D65F;
    public static final int COLOR_TEXT = 0xFFE2EDCF;
    public static final int COLOR_TEXT_DIM = 0xFF7F9368;
    public static final int COLOR_WARNING = 0xFFD65C5C;
    public static final int COLOR_HIGHLIGHT = 0xFFE0BC55;

    public static final int ICON_0 = 0;
    public static final int ICON_1 = 1;
    public static final int ICON_2 = 2;
    public static final int ICON_3 = 3;
    public static final int ICON_4 = 4;
    public static final int ICON_5 = 5;
    public static final int ICON_6 = 6;
    public static final int ICON_7 = 7;
    public static final int ICON_8 = 8;
    public static final int ICON_9 = 9;
    public static final int ICON_10 = 10;
    public static final int ICON_11 = 11;

    private static final ResourceLocation DEFAULT_SKIN = AbstractClientPlayer.field_110314_b;
    private static final ResourceLocation[] ICON_TEXTURES = new ResourceLocation[]{
            iconLocation(StringVault.decode("", -1501717023)),
            iconLocation(StringVault.decode("", -809574052)),
            iconLocation(StringVault.decode("", -1458954596)),
            iconLocation(StringVault.decode("", 747537730)),
            iconLocation(StringVault.decode("", 694093782)),
            iconLocation(StringVault.decode("", -237281248)),
            iconLocation(StringVault.decode("", 552680205)),
            iconLocation(StringVault.decode("", -753666094)),
            iconLocation(StringVault.decode("", 1195373269)),
            iconLocation(StringVault.decode("", 374104760)),
            iconLocation(StringVault.decode("", -1512749107)),
            iconLocation(StringVault.decode("", -86098616))
    };

    private UiRenderer() {
    }

    public static void drawPanel(int x, int y, int w, int h) {
        func_73734_a(x, y, x + w, y + h, COLOR_PANEL);
        drawOutline(x, y, w, h, COLOR_BORDER);
    }

    public static void drawPanelWithBorder(int x, int y, int w, int h, int fill, int border) {
        func_73734_a(x, y, x + w, y + h, fill);
        drawOutline(x, y, w, h, border);
    }

    public static void drawOutline(int x, int y, int w, int h, int color) {
        func_73734_a(x, y, x + w, y + 1, color);
        func_73734_a(x, y + h - 1, x + w, y + h, color);
        func_73734_a(x, y, x + 1, y + h, color);
        func_73734_a(x + w - 1, y, x + w, y + h, color);
    }

    public static int drawListRow(FontRenderer font, int x, int y, int w, String text, int iconId) {
        func_73734_a(x, y, x + w, y + 22, 0xFF17220F);
        func_73734_a(x, y + 21, x + w, y + 22, COLOR_BORDER);
        drawIcon(iconId, x + 7, y + 6, 10, COLOR_ACCENT_DIM);
        font.func_78276_b(text, x + 23, y + 7, COLOR_TEXT);
        return y + 22;
    }

    public static void drawButton(FontRenderer font, int x, int y, int w, int h, String label, int iconId, boolean hovered, boolean selected) {
        int fill = selected ? 0xFF4B6727 : hovered ? 0xFF263719 : 0xFF151E10;
        int border = selected || hovered ? COLOR_BORDER : COLOR_BORDER_DARK;
        func_73734_a(x, y, x + w, y + h, fill);
        drawOutline(x, y, w, h, border);
        if (iconId >= 0 && (label == null || label.isEmpty())) {
            int iconSize = Math.min(10, h - 6);
            drawIcon(iconId, x + (w - iconSize) / 2, y + (h - iconSize) / 2, iconSize, selected ? 0xFFFFFFFF : COLOR_ACCENT_DIM);
            return;
        }
        int textOffset = iconId < 0 ? 0 : 18;
        if (iconId >= 0) {
            drawIcon(iconId, x + 7, y + (h - 10) / 2, 10, selected ? 0xFFFFFFFF : COLOR_ACCENT_DIM);
        }
        drawFittedText(font, label, x + textOffset, y, w - textOffset, h, selected ? 0xFFFFFFFF : COLOR_TEXT);
    }

    public static void drawFittedText(FontRenderer font, String text, int x, int y, int w, int h, int color) {
        int width = font.func_78256_a(text);
        if (width <= Math.max(1, w - 8)) {
            font.func_78276_b(text, x + (w - width) / 2, y + (h - 8) / 2, color);
            return;
        }
        float scale = Math.max(0.70F, (w - 8) / Math.max(1.0F, (float) width));
        GL11.glPushMatrix();
        GL11.glTranslatef(x + w / 2.0F, y + h / 2.0F, 0.0F);
        GL11.glScalef(scale, scale, 1.0F);
        font.func_78276_b(text, -width / 2, -4, color);
        GL11.glPopMatrix();
    }

    public static void drawSlot(int x, int y, int size, boolean hovered, boolean occupied) {
        int fill = occupied ? 0xFF405B22 : hovered ? 0xFF25361A : 0xFF090D07;
        func_73734_a(x, y, x + size, y + size, fill);
        drawOutline(x, y, size, size, occupied ? COLOR_BORDER : hovered ? COLOR_BORDER_DARK : 0xFF26351B);
        if (occupied) {
            func_73734_a(x + 2, y + 2, x + 4, y + 4, COLOR_ACCENT_DIM);
            func_73734_a(x + size - 4, y + size - 4, x + size - 2, y + size - 2, COLOR_ACCENT_DIM);
        }
    }

    public static void drawItemStack(ItemStack stack, int x, int y) {
        if (stack == null) {
            return;
        }

        Minecraft mc = Minecraft.func_71410_x();
        RenderItem renderItem = RenderItem.getInstance();
        GL11.glPushAttrib(GL11.GL_ALL_ATTRIB_BITS);
        GL11.glPushMatrix();
        RenderHelper.func_74520_c();
        GL11.glEnable(GL11.GL_DEPTH_TEST);
        renderItem.func_82406_b(mc.field_71466_p, mc.func_110434_K(), stack, x, y);
        renderItem.func_77021_b(mc.field_71466_p, mc.func_110434_K(), stack, x, y);
        GL11.glPopMatrix();
        GL11.glPopAttrib();
        GL11.glColor4f(1.0F, 1.0F, 1.0F, 1.0F);
    }

    public static void drawScaledItemStack(ItemStack stack, int centerX, int centerY, float rotationZ, float scale) {
        if (stack == null) {
            return;
        }

        Minecraft mc = Minecraft.func_71410_x();
        RenderItem renderItem = RenderItem.getInstance();
        GL11.glPushAttrib(GL11.GL_ALL_ATTRIB_BITS);
        GL11.glPushMatrix();
        GL11.glTranslatef(centerX, centerY, 0.0F);
        GL11.glRotatef(rotationZ, 0.0F, 0.0F, 1.0F);
        GL11.glScalef(scale, scale, 1.0F);
        RenderHelper.func_74520_c();
        GL11.glEnable(GL11.GL_DEPTH_TEST);
        renderItem.field_77023_b = 0.0F;
        renderItem.func_82406_b(mc.field_71466_p, mc.func_110434_K(), stack, -8, -8);
        renderItem.field_77023_b = 0.0F;
        GL11.glPopMatrix();
        GL11.glPopAttrib();
        GL11.glColor4f(1.0F, 1.0F, 1.0F, 1.0F);
    }

    public static void drawPlayerHead(String playerName, int x, int y, int size) {
        Minecraft mc = Minecraft.func_71410_x();
        ResourceLocation skin = DEFAULT_SKIN;

        if (mc.field_71441_e != null && mc.field_71441_e.func_72924_a(playerName) instanceof AbstractClientPlayer) {
            skin = ((AbstractClientPlayer) mc.field_71441_e.func_72924_a(playerName)).func_110306_p();
        } else {
            skin = AbstractClientPlayer.func_110311_f(playerName);
        }

        GL11.glPushAttrib(GL11.GL_ALL_ATTRIB_BITS);
        mc.func_110434_K().func_110577_a(skin);
        GL11.glColor4f(1.0F, 1.0F, 1.0F, 1.0F);
        GL11.glEnable(GL11.GL_BLEND);
        // Face layer, then the hat overlay from the 64x32 skin texture
        drawTexturedQuad(x, y, size, 8.0D / 64.0D, 8.0D / 32.0D, 16.0D / 64.0D, 16.0D / 32.0D);
        drawTexturedQuad(x, y, size, 40.0D / 64.0D, 8.0D / 32.0D, 48.0D / 64.0D, 16.0D / 32.0D);
        GL11.glPopAttrib();
        drawOutline(x - 1, y - 1, size + 2, size + 2, COLOR_BORDER);
    }

    private static void drawTexturedQuad(int x, int y, int size, double u1, double v1, double u2, double v2) {
        Tessellator tessellator = Tessellator.field_78398_a;
        tessellator.func_78382_b();
        tessellator.func_78374_a(x, y + size, 0.0D, u1, v2);
        tessellator.func_78374_a(x + size, y + size, 0.0D, u2, v2);
        tessellator.func_78374_a(x + size, y, 0.0D, u2, v1);
        tessellator.func_78374_a(x, y, 0.0D, u1, v1);
        tessellator.func_78381_a();
    }

    private static ResourceLocation iconLocation(String name) {
        return new ResourceLocation(StringVault.decode("", -632905832), StringVault.decode("", -1053391413) + name + StringVault.decode("", -1365929253));
    }

    public static void drawIcon(int iconId, int x, int y, int size, int color) {
        if (iconId < 0 || iconId >= ICON_TEXTURES.length) {
            return;
        }
        Minecraft mc = Minecraft.func_71410_x();
        float alpha = ((color >>> 24) & 0xFF) / 255.0F;
        float red = ((color >>> 16) & 0xFF) / 255.0F;
        float green = ((color >>> 8) & 0xFF) / 255.0F;
        float blue = (color & 0xFF) / 255.0F;

        GL11.glPushAttrib(GL11.GL_ALL_ATTRIB_BITS);
        mc.func_110434_K().func_110577_a(ICON_TEXTURES[iconId]);
        GL11.glEnable(GL11.GL_BLEND);
        GL11.glBlendFunc(GL11.GL_SRC_ALPHA, GL11.GL_ONE_MINUS_SRC_ALPHA);
        GL11.glColor4f(red, green, blue, alpha);
        Tessellator tessellator = Tessellator.field_78398_a;
        tessellator.func_78382_b();
        tessellator.func_78374_a(x, y + size, 0.0D, 0.0D, 1.0D);
        tessellator.func_78374_a(x + size, y + size, 0.0D, 1.0D, 1.0D);
        tessellator.func_78374_a(x + size, y, 0.0D, 1.0D, 0.0D);
        tessellator.func_78374_a(x, y, 0.0D, 0.0D, 0.0D);
        tessellator.func_78381_a();
        GL11.glPopAttrib();
        GL11.glColor4f(1.0F, 1.0F, 1.0F, 1.0F);
    }

    public static boolean isPointInRect(int mouseX, int mouseY, int x, int y, int w, int h) {
        return mouseX >= x && mouseY >= y && mouseX < x + w && mouseY < y + h;
    }

    public static void playClickSound(String sound, float pitch) {
        Minecraft mc = Minecraft.func_71410_x();
        if (mc.field_71439_g != null) {
            mc.field_71439_g.func_85030_a(sound, 0.35F, pitch);
        }
    }
}
