/*
 * Tests of the Players tab in the trade menu, sharing one server, Alice as the viewer and Bob as
 * the only other player. Screens are driven by clicks at fixed coordinates on Alice's client, and
 * each click that needs the server is followed by a tick before its result is checked.
 */
package com.ixvitor.nationtrades;

import static com.ixvitor.nationtrades.TestServer.*;
import static org.junit.Assert.*;

import com.ixvitor.nationtrades.data.PlayerTradeData;
import com.ixvitor.nationtrades.data.TradeDataStore;
import com.ixvitor.nationtrades.security.StringVault;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Screens;
import net.minecraft.entity.player.EntityPlayerMP;

import org.junit.BeforeClass;
import org.junit.Test;

public class PlayersTabTest {
    /**
     * Set once in load and used by both tests, so Bob's vault and Alice's block list carry over
     * from one test to the other.
     */
    private static EntityPlayerMP alice;
    private static EntityPlayerMP bob;
    private static Minecraft mc;

    @BeforeClass
    public static void load() throws Exception {
        start();
        alice = join("Alice", false);
        bob = join("Bob", false);
        mc = client(alice);
    }

    // The Players tab with its first (only) entry selected
    private static void selectBob() {
        // Each call reopens the menu with /trade before picking the tab and the entry.
        run(alice, "/trade");
        Screens.click(mc, 300, 50, 0);
        Screens.click(mc, 100, 100, 0);
    }

    // Job 7: view another player's vault, then go back to the menu
    @Test
    public void viewAnotherPlayersVaultAndGoBack() {
        // Gold put straight into Bob's loaded data gives the vault view something to show.
        TradeDataStore.getForPlayer(bob).vault[0] = stack("gold_ingot", 2);
        selectBob();
        Screens.click(mc, 500, 208, 0);
        tick();
        // The vault heading shows Bob's name in upper case.
        assertTrue(Screens.draw(mc).contains(StringVault.decode("", 1444660640) + "BOB"));
        // Clicking the first vault cell shows the name of the item in it.
        Screens.click(mc, 185, 115, 0);
        assertTrue(Screens.draw(mc).contains("Gold Ingot"));

        // The back button leaves the vault view and returns to the menu with Bob still listed.
        Screens.click(mc, 20, 50, 0);
        tick();
        String screen = Screens.draw(mc);
        assertFalse(screen.contains(StringVault.decode("", 1444660640)));
        assertTrue(screen.contains(StringVault.decode("", -1973508857) + "Bob"));
    }

    // Job 8: block a player from the Players tab, unblock from the list tab; switch own trades off and on
    @Test
    public void blockUnblockAndSwitchTrades() {
        PlayerTradeData data = TradeDataStore.getForPlayer(alice);
        selectBob();
        // The block button for the selected entry adds Bob to Alice's blocked set and tells her in
        // chat.
        Screens.click(mc, 500, 260, 0);
        tick();
        assertTrue(data.blockedPlayers.contains(bob.func_110124_au()));
        assertTrue(chat(alice).contains(StringVault.decode("", -603978839) + "Bob"));

        // The blocked-list tab, then its entry: unblocking Bob leaves the set empty and the list
        // shows the text checked below.
        Screens.click(mc, 600, 50, 0);
        Screens.click(mc, 420, 100, 0);
        tick();
        assertTrue(data.blockedPlayers.isEmpty());
        assertTrue(Screens.draw(mc).contains(StringVault.decode("", -587634618)));

        // The same button clicked twice switches trades off and then on again.
        Screens.click(mc, 60, 125, 0);
        tick();
        assertFalse(data.tradesEnabled);
        assertTrue(Screens.draw(mc).contains(StringVault.decode("", -407743324)));
        Screens.click(mc, 60, 125, 0);
        tick();
        assertTrue(data.tradesEnabled);
    }
}
