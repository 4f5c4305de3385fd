/*
 * Tests of trade requests and their answers on one server started once for the class, so each test
 * uses new player names to keep clear of state from the others. They drive TradeManager through
 * /trade commands and clicks and check the chat each player receives, which chat() clears on every
 * read.
 */
package com.ixvitor.nationtrades;

import static com.ixvitor.nationtrades.TestServer.*;
import static org.junit.Assert.*;

import com.ixvitor.nationtrades.client.gui.GuiTrade;
import com.ixvitor.nationtrades.client.gui.GuiTrades;
import com.ixvitor.nationtrades.config.TradeConfig;
import com.ixvitor.nationtrades.data.TradeDataStore;
import com.ixvitor.nationtrades.security.StringVault;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Screens;
import net.minecraft.entity.player.EntityPlayerMP;

import org.junit.BeforeClass;
import org.junit.Test;

public class TradeRequestTest {

    @BeforeClass
    public static void load() throws Exception {
        start();
    }

    /**
     * A prompt is two StringVault pieces around the requester's name.
     */
    private static String prompt(String from) {
        return StringVault.decode("", 747368803) + from + StringVault.decode("", 505222288);
    }

    // Job 4: /trade NAME, or the request button of the Players tab, gives the target a chat prompt
    @Test
    public void requestByCommandAndByThePlayersTab() {
        EntityPlayerMP aaron = join("Aaron", false);
        EntityPlayerMP zoe = join("Zoe", false);
        EntityPlayerMP yann = join("Yann", false);
        run(zoe, "/trade Aaron");
        assertTrue(chat(aaron).contains(prompt("Zoe")));

        Minecraft mc = client(yann);
        run(yann, "/trade");
        // Players tab, first entry, then the request button; the tick lets the server handle the
        // request, and the assertion expects that entry to be Aaron.
        Screens.click(mc, 300, 50, 0);
        Screens.click(mc, 100, 100, 0);
        Screens.click(mc, 500, 235, 0);
        tick();
        assertTrue(chat(aaron).contains(prompt("Yann")));
    }

    // Job 5: accept opens GuiTrade for both; deny tells both
    @Test
    public void acceptOpensTheTradeForBothAndDenyTellsBoth() {
        EntityPlayerMP bea = join("Bea", false);
        EntityPlayerMP ben = join("Ben", false);
        Minecraft beaClient = client(bea);
        Minecraft benClient = client(ben);
        run(bea, "/trade Ben");
        // Accepting opens GuiTrade on both clients at once, with no tick needed.
        run(ben, "/trade accept Bea");
        assertTrue(beaClient.field_71462_r instanceof GuiTrade);
        assertTrue(benClient.field_71462_r instanceof GuiTrade);
        assertTrue(Screens.draw(benClient).contains(StringVault.decode("", 602277125) + "Bea"));

        EntityPlayerMP dan = join("Dan", false);
        EntityPlayerMP dora = join("Dora", false);
        run(dan, "/trade Dora");
        // The deny removes the request, so the later accept is refused.
        run(dora, "/trade deny Dan");
        assertTrue(chat(dan).contains(StringVault.decode("", 1515926027) + "Dora"));
        assertTrue(chat(dora).contains(StringVault.decode("", -561651082)));
        run(dora, "/trade accept Dan");
        assertTrue(chat(dora).contains(StringVault.decode("", -106690589)));
    }

    // requestTrade refuses: no such player or oneself, trades off, blocked either way, busy, and both cooldowns
    @Test
    public void requestRefusals() throws Exception {
        EntityPlayerMP cat = join("Cat", false);
        EntityPlayerMP cody = join("Cody", false);
        EntityPlayerMP cruz = join("Cruz", false);
        run(cat, "/trade Nobody");
        // A missing name and one's own name give the same refusal, and the equality checks that
        // each gives exactly one line.
        run(cat, "/trade Cat");
        // One refusal line is a prefix and a reason from StringVault, ended by the newline chat()
        // adds.
        String notFound = StringVault.decode("", 167408087) + StringVault.decode("", 1944167287) + "\n";
        assertEquals(notFound + notFound, chat(cat));

        TradeDataStore.getForPlayer(cody).tradesEnabled = false;
        run(cat, "/trade Cody");
        assertTrue(chat(cat).contains(StringVault.decode("", 440944254)));
        TradeDataStore.getForPlayer(cody).tradesEnabled = true;

        TradeDataStore.getForPlayer(cody).blockedPlayers.add(cruz.func_110124_au());
        TradeDataStore.getForPlayer(cat).blockedPlayers.add(cruz.func_110124_au());
        // Cody and Cat both have Cruz on their block lists, so both of his requests are refused
        // with the same line.
        run(cruz, "/trade Cody");
        run(cruz, "/trade Cat");
        String blocked = StringVault.decode("", 167408087) + StringVault.decode("", 1873553765) + "\n";
        assertEquals(blocked + blocked, chat(cruz));

        // Cat and Cody now have an open trade, so Cid's request to Cat is refused.
        run(cat, "/trade Cody");
        run(cody, "/trade accept Cat");
        EntityPlayerMP cid = join("Cid", false);
        run(cid, "/trade Cat");
        assertTrue(chat(cid).contains(StringVault.decode("", 1331613950)));
        // A second request to the same player right after the first is refused by the request
        // cooldown.
        run(cid, "/trade Cruz");
        run(cid, "/trade Cruz");
        assertTrue(chat(cid).contains(StringVault.decode("", 62702543)));

        Minecraft codyClient = client(cody);
        run(cody, "/trade");
        Minecraft.serve(codyClient);
        // Closing Cody's screen ends the trade on the next tick; a new request from Cody is then
        // refused by the trade cooldown, reported with its 30 seconds.
        codyClient.func_147108_a(null);
        tick();
        run(cody, "/trade Cruz");
        assertTrue(chat(cody).contains(StringVault.decode("", 1593626145) + "30"));
    }

    // acceptTrade refuses a missing, another player's or an expired request; a refusal keeps the pending request
    @Test
    public void acceptRefusals() throws Exception {
        EntityPlayerMP eli = join("Eli", false);
        EntityPlayerMP eva = join("Eva", false);
        EntityPlayerMP emma = join("Emma", false);
        run(eva, "/trade accept Eli");
        assertTrue(chat(eva).contains(StringVault.decode("", -106690589)));
        run(eli, "/trade Eva");
        run(eva, "/trade accept Emma");
        assertTrue(chat(eva).contains(StringVault.decode("", -106690589)));

        // With zero expiry and a short sleep, Emma's request is stale by the time Eli accepts it.
        TradeConfig.requestExpirySeconds = 0;
        run(emma, "/trade Eli");
        Thread.sleep(5);
        run(eli, "/trade accept Emma");
        assertTrue(chat(eli).contains(StringVault.decode("", -106690589)));

        // Eli's request to Eva survived her refused accept of Emma, so this accept still goes
        // through and Eli is told.
        run(eva, "/trade accept Eli");
        assertTrue(chat(eli).contains(StringVault.decode("", 461948999)));
    }
}
