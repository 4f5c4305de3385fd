/*
 * Tests of an open trade session: offering vault stacks and taking them back, both sides
 * confirming, the swap into the vaults, the ways a session ends and the offers it refuses. One
 * server serves the whole class, and noWaiting zeroes four cooldown and countdown settings before
 * each test, so a test that needs a wait sets it itself. Actions go either through screen clicks
 * or straight to the server as MsgAction messages, and the server handles each one on the
 * following tick.
 */
package com.ixvitor.nationtrades;

import static com.ixvitor.nationtrades.TestServer.*;
import static org.junit.Assert.*;

import com.ixvitor.nationtrades.client.gui.GuiTrade;
import com.ixvitor.nationtrades.config.TradeConfig;
import com.ixvitor.nationtrades.data.PlayerTradeData;
import com.ixvitor.nationtrades.data.TradeDataStore;
import com.ixvitor.nationtrades.history.TradeHistory;
import com.ixvitor.nationtrades.network.MsgAction;
import com.ixvitor.nationtrades.network.NetworkChannel;
import com.ixvitor.nationtrades.security.StringVault;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Screens;
import net.minecraft.entity.player.EntityPlayerMP;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

public class TradeSessionTest {

    @BeforeClass
    public static void load() throws Exception {
        start();
    }

    @Before
    public void noWaiting() {
        // TradeConfig is static, so each test starts with no waits, whatever the previous test
        // set.
        TradeConfig.mutationCooldownSeconds = 0;
        TradeConfig.confirmationSeconds = 0;
        TradeConfig.tradeCooldownSeconds = 0;
        TradeConfig.requestCooldownSeconds = 0;
    }

    /**
     * Request then accept, the shortest path to an open session.
     */
    private static void trade(EntityPlayerMP from, EntityPlayerMP to) {
        run(from, "/trade " + to.func_70005_c_());
        run(to, "/trade accept " + from.func_70005_c_());
    }

    // The picker opens under the own offers; a right click on a vault cell offers it
    private static void offer(Minecraft mc, int vaultSlot) {
        Screens.click(mc, 30, 385, 0);
        // Vault cells lie on a 25-pixel grid of nine columns starting at (214, 137): slot 10 is
        // column 1, row 1, so (239, 162). Button 1 is the right click.
        Screens.click(mc, 214 + (vaultSlot % 9) * 25, 137 + (vaultSlot / 9) * 25, 1);
        tick();
    }

    /**
     * Sends the action with an empty string and a slot, without going through the screen; the key
     * selects the action text from StringVault.
     */
    private static void action(Minecraft mc, int key, int slot) {
        Minecraft.serve(mc);
        NetworkChannel.channel.sendToServer(new MsgAction(StringVault.decode("", key), "", slot));
        tick();
    }

    // Job 6: offer, remove, offer again, both confirm, the countdown runs out, the offers swap, history, cooldown
    @Test
    public void bothConfirmAndTheOffersSwap() {
        // Only this test turns the trade cooldown back on, so it can be checked after the swap.
        TradeConfig.tradeCooldownSeconds = 30;
        EntityPlayerMP alice = join("Alice", false);
        EntityPlayerMP bob = join("Bob", false);
        Minecraft aliceClient = client(alice);
        Minecraft bobClient = client(bob);
        PlayerTradeData aliceData = TradeDataStore.getForPlayer(alice);
        PlayerTradeData bobData = TradeDataStore.getForPlayer(bob);
        aliceData.vault[0] = stack("diamond", 10);
        bobData.vault[4] = stack("emerald", 5);
        trade(alice, bob);

        offer(aliceClient, 0);
        // Offering takes the stack out of the vault at once.
        assertNull(aliceData.vault[0]);
        // Clicking the offered stack puts it back in its old vault cell.
        Screens.click(aliceClient, 110, 151, 0);
        tick();
        assertEquals("10xminecraft:diamond@0", String.valueOf(aliceData.vault[0]));
        offer(aliceClient, 0);
        offer(bobClient, 4);
        assertTrue(Screens.draw(aliceClient).contains(StringVault.decode("", 183381264)));

        // Each side confirms; with confirmationSeconds at 0, the countdown ends on the tick after
        // the last confirm.
        Screens.click(aliceClient, 210, 425, 0);
        tick();
        Screens.click(bobClient, 210, 425, 0);
        tick();
        assertTrue(chat(alice).contains(StringVault.decode("", -852225086)));
        tick();

        // The swap closes both screens, and each received stack lands in cell 0 of the other
        // vault, which was empty.
        assertNull(aliceClient.field_71462_r);
        assertNull(bobClient.field_71462_r);
        assertTrue(chat(aliceClient.field_71439_g).contains(StringVault.decode("", 2056594762)));
        assertEquals("5xminecraft:emerald@0", String.valueOf(aliceData.vault[0]));
        assertEquals("10xminecraft:diamond@0", String.valueOf(bobData.vault[0]));
        assertEquals(1, TradeHistory.size());
        // The 30-second trade cooldown set above now refuses a new request.
        run(alice, "/trade Bob");
        assertTrue(chat(alice).contains(StringVault.decode("", 1593626145)));
    }

    // Cancel button, closing the screen, logout and server stop each return every offer to its vault
    @Test
    public void everyWayOutReturnsTheOffers() {
        EntityPlayerMP cat = join("Cat", false);
        EntityPlayerMP cody = join("Cody", false);
        Minecraft catClient = client(cat);
        Minecraft codyClient = client(cody);
        PlayerTradeData catData = TradeDataStore.getForPlayer(cat);
        PlayerTradeData codyData = TradeDataStore.getForPlayer(cody);
        // The four rounds are the cancel button, Cody closing his screen, Cody logging out and
        // back in, and a server stop; each round restocks the vaults and opens a new trade.
        for (int way = 0; way < 4; way++) {
            catData.vault[2] = stack("diamond", 7);
            codyData.vault[9] = stack("apple", 3);
            trade(cat, cody);
            offer(catClient, 2);
            offer(codyClient, 9);
            assertNull(catData.vault[2]);
            if (way == 0) {
                Screens.click(catClient, 560, 425, 0);
                tick();
            } else if (way == 1) {
                Minecraft.serve(codyClient);
                codyClient.func_147108_a(null);
                tick();
            } else if (way == 2) {
                server.func_71203_ab().func_72367_e(cody);
                // Cody comes back as a new player object, so his client and data are fetched again
                // before the vault check.
                cody = join("Cody", false);
                codyClient = client(cody);
                codyData = TradeDataStore.getForPlayer(cody);
            } else {
                server.func_71260_j();
            }
            assertNull(catClient.field_71462_r);
            // Both stacks must be back in their original cells, not just somewhere in the vault.
            assertEquals("7xminecraft:diamond@0", String.valueOf(catData.vault[2]));
            assertEquals("3xminecraft:apple@0", String.valueOf(codyData.vault[9]));
        }
    }

    // Offer-slot limit, blocked items and the mutation cooldown refuse an offer
    @Test
    public void offerRefusals() {
        EntityPlayerMP dan = join("Dan", false);
        EntityPlayerMP dora = join("Dora", false);
        Minecraft danClient = client(dan);
        client(dora);
        PlayerTradeData danData = TradeDataStore.getForPlayer(dan);
        danData.vault[0] = stack("diamond", 1);
        danData.vault[1] = stack("ender_pearl", 1);
        danData.vault[2] = stack("gold_ingot", 1);
        // Ender pearls are blocked, so offering vault slot 1 is refused.
        TradeConfig.block(stack("ender_pearl", 1));
        trade(dan, dora);

        action(danClient, -1147245439, 1);
        assertTrue(chat(dan).contains(StringVault.decode("", 463944229)));
        // With one offer slot, the diamond is taken and the gold is refused.
        TradeConfig.offerSlots = 1;
        action(danClient, -1147245439, 0);
        action(danClient, -1147245439, 2);
        assertTrue(chat(dan).contains(StringVault.decode("", 1236423909)));
        TradeConfig.offerSlots = 12;
        // With a 30-second mutation cooldown, the gold offer goes through but the next action on
        // slot 0 is refused, so the diamond stays offered and its cell stays empty.
        TradeConfig.mutationCooldownSeconds = 30;
        action(danClient, -1147245439, 2);
        action(danClient, 1175307677, 0);
        assertTrue(chat(dan).contains(StringVault.decode("", -2068715083)));
        assertNull(danData.vault[0]);
        // The blocked pearl never left slot 1.
        assertNotNull(danData.vault[1]);
    }

    // When the offers don't fit the vaults, the confirmations reset and nothing moves
    @Test
    public void offersThatDontFitResetTheConfirmations() {
        EntityPlayerMP eli = join("Eli", false);
        EntityPlayerMP eva = join("Eva", false);
        Minecraft eliClient = client(eli);
        Minecraft evaClient = client(eva);
        PlayerTradeData eliData = TradeDataStore.getForPlayer(eli);
        PlayerTradeData evaData = TradeDataStore.getForPlayer(eva);
        // All 45 cells hold full stacks of stone, so Eli's vault has no room for anything.
        for (int i = 0; i < 45; i++) {
            eliData.vault[i] = stack("stone", 64);
        }
        evaData.vault[0] = stack("emerald", 1);
        evaData.vault[1] = stack("apple", 1);
        trade(eli, eva);
        offer(eliClient, 0);
        offer(evaClient, 0);
        offer(evaClient, 1);
        // Both send the same action with slot -1, and the extra tick lets the countdown end and
        // the swap be tried.
        action(eliClient, 784428836, -1);
        action(evaClient, 784428836, -1);
        tick();

        // Eli's vault can't take Eva's two stacks, so the trade stays open, the confirmations are
        // cleared and no stack has moved.
        assertTrue(chat(eli).contains(StringVault.decode("", -1094631569)));
        assertTrue(evaClient.field_71462_r instanceof GuiTrade);
        assertFalse(Screens.draw(evaClient).contains(StringVault.decode("", 95081415)));
        assertNull(eliData.vault[0]);
        assertNull(evaData.vault[0]);
        // Cancelling then returns each offer to its own cell.
        Screens.click(evaClient, 560, 425, 0);
        tick();
        assertEquals("64xminecraft:stone@0", String.valueOf(eliData.vault[0]));
        assertEquals("1xminecraft:apple@0", String.valueOf(evaData.vault[1]));
    }
}
