package com.ixvitor.nationtrades.client;

import com.google.gson.JsonParser;
import com.ixvitor.nationtrades.client.gui.GuiAdmin;
import com.ixvitor.nationtrades.client.gui.GuiTrade;
import com.ixvitor.nationtrades.client.gui.GuiTrades;
import com.ixvitor.nationtrades.network.MsgClientData;
import com.ixvitor.nationtrades.security.StringVault;

import net.minecraft.client.Minecraft;
import net.minecraft.util.ChatComponentText;

public final class ClientMessageHandler {
    private ClientMessageHandler() {
    }

    public static void handlePacket(MsgClientData message) {
        Minecraft mc = Minecraft.func_71410_x();
        if (StringVault.decode("", 337439504).equals(message.kind)) {
            if (mc.field_71462_r instanceof GuiTrade) {
                ((GuiTrade) mc.field_71462_r).update(message);
            } else {
                mc.func_147108_a(new GuiTrade(message));
            }
            return;
        }

        if (StringVault.decode("", -1810212441).equals(message.kind)) {
            if (mc.field_71462_r instanceof GuiTrade) {
                ((GuiTrade) mc.field_71462_r).serverClose();
            }
            mc.func_147108_a(null);
            try {
                String text = new JsonParser().parse(message.json).getAsJsonObject().get(StringVault.decode("", 1569697019)).getAsString();
                mc.field_71439_g.func_85030_a(text.indexOf(StringVault.decode("", -1507381774)) >= 0 ? StringVault.decode("", -50258221) : StringVault.decode("", 704084779), 0.5F, text.indexOf(StringVault.decode("", 1880052451)) >= 0 ? 1.15F : 0.85F);
                mc.field_71439_g.func_145747_a(new ChatComponentText(text.replace('&', '\u00a7')));
            } catch (Exception ignored) {
            }
            return;
        }

        if (StringVault.decode("", 1730710331).equals(message.kind)) {
            if (mc.field_71462_r instanceof GuiAdmin) {
                ((GuiAdmin) mc.field_71462_r).update(message);
            } else {
                mc.func_147108_a(new GuiAdmin(message));
            }
            return;
        }

        if (mc.field_71462_r instanceof GuiTrades) {
            ((GuiTrades) mc.field_71462_r).update(message);
        } else {
            mc.func_147108_a(new GuiTrades(message));
        }
    }
}
