/*
 * Checks the vault screen on the test server that start() brings up once for the class. Alice
 * starts with 20 diamonds and 3 emeralds, and emeralds are blocked. /trade vault must then show
 * GuiVault over a TradeContainer, and shift-clicks go through transferStackInSlot in both
 * directions. The test has Alice join again between the two directions, so the vault contents must
 * come back from TradeDataStore rather than from the first container.
 */
package com.ixvitor.nationtrades;

import static com.ixvitor.nationtrades.TestServer.*;
import static org.junit.Assert.*;

import com.ixvitor.nationtrades.client.gui.GuiVault;
import com.ixvitor.nationtrades.config.TradeConfig;
import com.ixvitor.nationtrades.data.TradeDataStore;
import com.ixvitor.nationtrades.inventory.TradeContainer;
import com.ixvitor.nationtrades.security.StringVault;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Screens;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.item.ItemStack;

import org.junit.BeforeClass;
import org.junit.Test;

public class VaultScreenTest {

    @BeforeClass
    public static void load() throws Exception {
        start();
    }

    // Job 10: /trade vault opens GuiVault over a TradeContainer; shift-clicks move stacks both ways, blocked refused, saved
    @Test
    public void vaultScreenShiftClicks() {
        EntityPlayerMP alice = join("Alice", false);
        Minecraft mc = client(alice);
        ItemStack[] inventory = alice.field_71071_by.field_70462_a;
        inventory[0] = stack("diamond", 20);
        inventory[1] = stack("emerald", 3);
        // Only one emerald is named here, yet the whole stack of 3 in inventory[1] is refused
        // below, so the block does not depend on count.
        TradeConfig.block(stack("emerald", 1));
        run(alice, "/trade vault");
        assertTrue(mc.field_71462_r instanceof GuiVault);
        assertTrue(Screens.draw(mc).contains(StringVault.decode("", -1474220081) + "@8,6"));
        TradeContainer container = (TradeContainer) alice.field_71070_bA;

        // Container slots 73 and 72 line up with inventory[1] and inventory[0], as the asserts on
        // those arrays show. A refused move returns null and leaves the stack as it was.
        assertNull(container.transferStackInSlot(alice, 73));
        assertEquals("3xminecraft:emerald@0", String.valueOf(inventory[1]));
        // A moved stack is returned whole, and its source slot becomes null.
        assertEquals("20xminecraft:diamond@0", String.valueOf(container.transferStackInSlot(alice, 72)));
        assertNull(inventory[0]);

        server.func_71203_ab().func_72367_e(alice);
        alice = join("Alice", false);
        // This is read through TradeDataStore before the vault is reopened, so the 20 diamonds
        // must have been saved across the second join.
        assertEquals("20xminecraft:diamond@0", String.valueOf(TradeDataStore.getForPlayer(alice).vault[0]));
        run(alice, "/trade vault");
        container = (TradeContainer) alice.field_71070_bA;
        // The array is read again from the new alice, because the old array belonged to the player
        // from before the second join.
        inventory = alice.field_71071_by.field_70462_a;
        // Worked numbers: 50 plus the 20 from vault slot 0 is 70. Slot 8 takes 14 to reach 64, the
        // other 6 are expected in slot 7, and vault[0] ends up null.
        inventory[8] = stack("diamond", 50);
        container.transferStackInSlot(alice, 0);
        assertEquals(64, inventory[8].field_77994_a);
        assertEquals("6xminecraft:diamond@0", String.valueOf(inventory[7]));
        assertNull(TradeDataStore.getForPlayer(alice).vault[0]);
    }
}
