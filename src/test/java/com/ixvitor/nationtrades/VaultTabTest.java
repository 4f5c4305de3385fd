/*
 * Drives the /trade dialog with clicks at screen coordinates through Screens, then checks the
 * player's inventory array and the PlayerTradeData vault. Every effect of a click is asserted only
 * after tick(). The first test moves the same 10 diamonds into the vault and back out across a
 * second join of Alice. The second test covers stacking onto a part-filled vault slot, and three
 * refusals that must post a chat message and leave the item where it was.
 */
package com.ixvitor.nationtrades;

import static com.ixvitor.nationtrades.TestServer.*;
import static org.junit.Assert.*;

import com.ixvitor.nationtrades.config.TradeConfig;
import com.ixvitor.nationtrades.data.PlayerTradeData;
import com.ixvitor.nationtrades.data.TradeDataStore;
import com.ixvitor.nationtrades.security.StringVault;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Screens;
import net.minecraft.entity.player.EntityPlayerMP;

import org.junit.BeforeClass;
import org.junit.Test;

public class VaultTabTest {

    @BeforeClass
    public static void load() throws Exception {
        start();
    }

    // Job 3: deposit through the dialog (hotbar slot 0 is the dialog's fourth row), withdraw the selected vault slot; saved
    @Test
    public void depositAndWithdrawThroughTheVaultTab() {
        EntityPlayerMP alice = join("Alice", false);
        Minecraft mc = client(alice);
        alice.field_71071_by.field_70462_a[0] = stack("diamond", 10);
        run(alice, "/trade");

        // Every deposit in this class starts with a click at 30,445. The draw check that follows
        // runs before any item has moved.
        Screens.click(mc, 30, 445, 0);
        assertTrue(Screens.draw(mc).contains(StringVault.decode("", 1187238618)));
        // A left click on the row holding inventory slot 0 is followed by a click at 120,370. In
        // the second test, button 1 on the same row deposits with no second click.
        Screens.click(mc, 195, 218, 0);
        Screens.click(mc, 120, 370, 0);
        tick();
        PlayerTradeData data = TradeDataStore.getForPlayer(alice);
        assertNull(alice.field_71071_by.field_70462_a[0]);
        assertEquals("10xminecraft:diamond@0", String.valueOf(data.vault[0]));

        // Alice joins again, so the next check reads the saved vault, not the earlier object.
        server.func_71203_ab().func_72367_e(alice);
        alice = join("Alice", false);
        // client(alice) is called again so that the clicks below go to the client tied to the
        // player from the second join.
        mc = client(alice);
        assertEquals("10xminecraft:diamond@0", String.valueOf(TradeDataStore.getForPlayer(alice).vault[0]));
        run(alice, "/trade");
        // A left click at 140,120 is followed by a click at 300,445 to withdraw vault slot 0.
        // Later, button 1 at 140,120 does the same in one click.
        Screens.click(mc, 140, 120, 0);
        Screens.click(mc, 300, 445, 0);
        tick();
        assertNull(TradeDataStore.getForPlayer(alice).vault[0]);
        assertEquals("10xminecraft:diamond@0", String.valueOf(alice.field_71071_by.field_70462_a[0]));
    }

    // Deposits stack onto equal stacks first; blocked items, a full vault and a full inventory are refused
    @Test
    public void depositAndWithdrawRules() {
        EntityPlayerMP bob = join("Bob", false);
        Minecraft mc = client(bob);
        // data is kept and read after the clicks, so the asserts rely on getForPlayer returning
        // the same object that the deposits change.
        PlayerTradeData data = TradeDataStore.getForPlayer(bob);
        // Worked numbers: vault[3] holds 60, so 4 of the 10 diamonds top it up to 64 and the other
        // 6 go to vault[0], the first empty slot.
        data.vault[3] = stack("diamond", 60);
        bob.field_71071_by.field_70462_a[0] = stack("diamond", 10);
        run(bob, "/trade");
        Screens.click(mc, 30, 445, 0);
        Screens.click(mc, 195, 218, 1);
        tick();
        assertEquals(64, data.vault[3].field_77994_a);
        assertEquals("6xminecraft:diamond@0", String.valueOf(data.vault[0]));

        // The emerald set up below must be refused, stay in inventory slot 0, and post the decoded
        // message in chat.
        TradeConfig.block(stack("emerald", 1));
        bob.field_71071_by.field_70462_a[0] = stack("emerald", 1);
        // /trade is run again before each case, so every deposit starts from a freshly opened
        // dialog.
        run(bob, "/trade");
        Screens.click(mc, 30, 445, 0);
        Screens.click(mc, 195, 218, 1);
        tick();
        assertTrue(chat(bob).contains(StringVault.decode("", -1569370081)));
        assertNotNull(bob.field_71071_by.field_70462_a[0]);

        // Full dirt stacks fill all 45 slots that the test treats as the vault. The apple can
        // stack with none of them, so the deposit has nowhere to go.
        for (int i = 0; i < 45; i++) {
            data.vault[i] = stack("dirt", 64);
        }
        bob.field_71071_by.field_70462_a[0] = stack("apple", 1);
        run(bob, "/trade");
        Screens.click(mc, 30, 445, 0);
        Screens.click(mc, 195, 218, 1);
        tick();
        assertTrue(chat(bob).contains(StringVault.decode("", 1764786515)));
        assertNotNull(bob.field_71071_by.field_70462_a[0]);

        // All 36 inventory slots get full stone stacks, so withdrawing the dirt now in vault[0]
        // has no room and must leave it there.
        for (int i = 0; i < 36; i++) {
            bob.field_71071_by.field_70462_a[i] = stack("stone", 64);
        }
        run(bob, "/trade");
        Screens.click(mc, 140, 120, 1);
        tick();
        assertTrue(chat(bob).contains(StringVault.decode("", -1471330377)));
        assertNotNull(data.vault[0]);
    }
}
