/*
 * Tests of the operator history view and item blocking, driven by the command, by clicks at fixed
 * screen coordinates and by network messages sent straight to the server. The server is started
 * once for the class, so the history records from both tests add up, which is why expected page
 * numbers come from TradeHistory.size() rather than fixed values.
 */
package com.ixvitor.nationtrades;

import static com.ixvitor.nationtrades.TestServer.*;
import static org.junit.Assert.*;

import com.ixvitor.nationtrades.client.gui.GuiAdmin;
import com.ixvitor.nationtrades.config.TradeConfig;
import com.ixvitor.nationtrades.history.TradeHistory;
import com.ixvitor.nationtrades.network.MsgAction;
import com.ixvitor.nationtrades.network.NetworkChannel;
import com.ixvitor.nationtrades.security.StringVault;
import com.ixvitor.nationtrades.trade.TradeManager;

import java.util.Collections;
import java.util.regex.Pattern;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Screens;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.item.ItemStack;

import org.junit.BeforeClass;
import org.junit.Test;

public class AdminTest {

    @BeforeClass
    public static void load() throws Exception {
        start();
    }

    /**
     * Every record has Alice give Bob one diamond for nothing, so each history entry names Bob
     * once.
     */
    private static void record(int trades) {
        for (int i = 0; i < trades; i++) {
            TradeHistory.record("Alice", "Bob", Collections.singletonList(stack("diamond", 1)), Collections.<ItemStack>emptyList());
        }
    }

    // Job 9: /trade history opens GuiAdmin for ops, ten trades a page, paging; block the held item, unblock it
    @Test
    public void historyPagingAndItemBlocking() {
        record(25);
        EntityPlayerMP admin = join("Admin", true);
        Minecraft mc = client(admin);
        run(admin, "/trade history");
        assertTrue(mc.field_71462_r instanceof GuiAdmin);
        // Page total is size over ten rounded up: with 25 records, (25 + 9) / 10 = 3.
        String of = StringVault.decode("", -413245333) + (TradeHistory.size() + 9) / 10;
        String page = Screens.draw(mc);
        assertTrue(page.contains("1" + of));
        // Splitting with limit -1 keeps trailing empty pieces, so pieces minus one counts the
        // occurrences exactly, and a full first page holds ten.
        assertEquals(10, page.split(Pattern.quote(StringVault.decode("", -224964429) + "Bob"), -1).length - 1);
        // Next-page and previous-page clicks queue a request, and the tick lets the server answer
        // it before the screen is redrawn.
        Screens.click(mc, 480, 445, 0);
        tick();
        assertTrue(Screens.draw(mc).contains("2" + of));
        Screens.click(mc, 330, 445, 0);
        tick();
        assertTrue(Screens.draw(mc).contains("1" + of));

        // A diamond in the first inventory slot is the held item that the block action reads.
        admin.field_71071_by.field_70462_a[0] = stack("diamond", 1);
        Screens.click(mc, 440, 50, 0);
        Screens.click(mc, 40, 185, 0);
        tick();
        // blocked() reports the item by its shown name, Diamond.
        assertEquals(Collections.singleton("Diamond"), TradeConfig.blocked());
        assertTrue(Screens.draw(mc).contains(StringVault.decode("", -1100197519) + "Diamond"));
        Screens.click(mc, 340, 100, 0);
        tick();
        assertTrue(TradeConfig.blocked().isEmpty());
    }

    // Pages outside the history are clamped; players who are not ops get neither the history nor the item actions
    @Test
    public void pageBoundsAndOpsOnly() {
        record(12);
        EntityPlayerMP admin = join("Root", true);
        // Page 99 lies past the end and is clamped to the last index, (size - 1) / 10; with 12
        // records that is page 1.
        TradeManager.sendHistoryPage(admin, 99);
        assertEquals((TradeHistory.size() - 1) / 10, json(lastPacket(admin)).get(StringVault.decode("", -1158634850)).getAsInt());
        // A negative page clamps to 0, and page 0 still carries a full ten entries.
        TradeManager.sendHistoryPage(admin, -5);
        assertEquals(0, json(lastPacket(admin)).get(StringVault.decode("", -1158634850)).getAsInt());
        assertEquals(10, json(lastPacket(admin)).getAsJsonArray(StringVault.decode("", 1749432154)).size());

        EntityPlayerMP player = join("Player", false);
        // A player who is not an op gets a chat refusal and no packet at all.
        run(player, "/trade history");
        assertTrue(chat(player).contains(StringVault.decode("", 1401990045)));
        assertTrue(player.packets.isEmpty());
        player.field_71071_by.field_70462_a[0] = stack("apple", 1);
        Minecraft.serve(client(player));
        // Sending the action straight to the server, not through a screen, checks that the server
        // itself refuses it to a player who is not an op.
        NetworkChannel.channel.sendToServer(new MsgAction(StringVault.decode("", 1988474433)));
        tick();
        assertFalse(TradeConfig.blocked().contains("Apple"));
    }
}
