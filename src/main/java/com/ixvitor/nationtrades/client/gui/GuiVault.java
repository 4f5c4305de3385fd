package com.ixvitor.nationtrades.client.gui;

import com.ixvitor.nationtrades.inventory.TradeContainer;
import com.ixvitor.nationtrades.security.StringVault;

import net.minecraft.client.gui.inventory.GuiContainer;
import net.minecraft.util.ResourceLocation;

import org.lwjgl.opengl.GL11;

public class GuiVault
        extends GuiContainer {

    // The texture used for the vault GUI background
    private static final ResourceLocation BACKGROUND_TEXTURE = new ResourceLocation(StringVault.decode("", 1724384439));

    public GuiVault(TradeContainer container) {
        super(container);
        field_146999_f = 176;
        field_147000_g = 204;
    }

    @Override
    protected void func_146979_b(int mouseX, int mouseY) {
        // Top label
        field_146289_q.func_78276_b(
                StringVault.decode("", -1474220081),
                8,
                6,
                0xFFFFFF
        );

        // Lower label
        field_146289_q.func_78276_b(
                StringVault.decode("", -128873015),
                8,
                112,
                0x404040
        );
    }

    @Override
    protected void func_146976_a(float partialTicks, int mouseX, int mouseY) {
        // This ensures all rendering starts with a neutral color
        GL11.glColor4f(1F, 1F, 1F, 1F);

        // Bind the background texture
        field_146297_k.func_110434_K().func_110577_a(BACKGROUND_TEXTURE);

        // Calculate the top-left X corner to keep the GUI centered on the screen
        int x = (field_146294_l - field_146999_f) / 2;

        // Calculate the top-left Y corner to keep the GUI centered vertically
        int y = (field_146295_m - field_147000_g) / 2;

        // Draw the top section
        func_73729_b(x, y, 0, 0, field_146999_f, 107);

        // Draw the bottom section to complete the background
        func_73729_b(x, y + 107, 0, 126, field_146999_f, 96);
    }
}
