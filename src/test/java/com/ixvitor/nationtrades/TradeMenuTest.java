/*
 * A single test of the /trade menu: first the reply packet is read directly, then with a client
 * attached the same command opens GuiTrades, whose Players and blocked tabs list Bob and Carol.
 */
package com.ixvitor.nationtrades;

import static com.ixvitor.nationtrades.TestServer.*;
import static org.junit.Assert.*;

import com.google.gson.JsonObject;
import com.ixvitor.nationtrades.client.gui.GuiTrades;
import com.ixvitor.nationtrades.data.TradeDataStore;
import com.ixvitor.nationtrades.network.MsgClientData;
import com.ixvitor.nationtrades.security.StringVault;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Screens;
import net.minecraft.entity.player.EntityPlayerMP;

import org.junit.BeforeClass;
import org.junit.Test;

public class TradeMenuTest {

    @BeforeClass
    public static void load() throws Exception {
        start();
    }

    // Job 2: /trade sends the menu (trades flag, 45 vault + 36 inventory stacks, others online, blocked) and opens GuiTrades
    @Test
    public void tradeCommandOpensTheMenu() {
        EntityPlayerMP alice = join("Alice", false);
        EntityPlayerMP bob = join("Bob", false);
        EntityPlayerMP carol = join("Carol", false);
        TradeDataStore.getForPlayer(alice).blockedPlayers.add(carol.func_110124_au());
        alice.field_71071_by.field_70462_a[0] = stack("diamond", 5);

        run(alice, "/trade");
        MsgClientData packet = lastPacket(alice);
        JsonObject state = json(packet);
        // 81 stacks are 45 vault cells followed by 36 inventory slots, so inventory slot 0 is item
        // 45.
        assertEquals(81, packet.items.size());
        assertEquals("5xminecraft:diamond@0", String.valueOf(packet.items.get(45)));
        assertTrue(state.get(StringVault.decode("", 76158066)).getAsBoolean());
        // Bob and Carol are the others online; Alice herself is left out, as the next line checks.
        assertEquals(2, state.getAsJsonArray(StringVault.decode("", 329624759)).size());
        assertFalse(state.toString().contains("\"Alice\""));
        assertEquals("Carol", state.getAsJsonArray(StringVault.decode("", 1963537704)).get(0).getAsJsonObject().get(StringVault.decode("", 2102466138)).getAsString());

        Minecraft mc = client(alice);
        run(alice, "/trade");
        assertTrue(mc.field_71462_r instanceof GuiTrades);
        // Clicks at fixed coordinates: first the Players tab, then the blocked-list tab.
        Screens.click(mc, 300, 50, 0);
        assertTrue(Screens.draw(mc).contains("Bob"));
        Screens.click(mc, 600, 50, 0);
        assertTrue(Screens.draw(mc).contains(StringVault.decode("", -1583460558) + "Carol"));
    }
}
