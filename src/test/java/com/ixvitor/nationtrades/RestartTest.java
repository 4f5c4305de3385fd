/*
 * A single test that writes config, player data and history, stops the server, fires pre-init
 * again and starts a new server on the same folder, then checks that everything came back the
 * same. It then overwrites a player file with three bytes to check that an unreadable file is
 * moved aside under a .corrupt name and the player starts with empty data.
 */
package com.ixvitor.nationtrades;

import static com.ixvitor.nationtrades.TestServer.*;
import static org.junit.Assert.*;

import com.ixvitor.nationtrades.config.TradeConfig;
import com.ixvitor.nationtrades.data.PlayerTradeData;
import com.ixvitor.nationtrades.data.TradeDataStore;
import com.ixvitor.nationtrades.history.TradeHistory;
import com.ixvitor.nationtrades.security.StringVault;

import cpw.mods.fml.common.Loader;
import cpw.mods.fml.common.event.FMLPreInitializationEvent;

import java.io.File;
import java.nio.file.Files;
import java.util.Collections;

import net.minecraft.entity.player.EntityPlayerMP;

import org.junit.Test;

public class RestartTest {

    // Job 11: config, player data (vault, blocked players, trades flag) and history are read back after a restart
    @Test
    public void everythingIsReadBackAfterARestart() throws Exception {
        start();
        TradeConfig.tradeCooldownSeconds = 45;
        TradeConfig.offerSlots = 6;
        TradeConfig.block(stack("emerald", 1));
        EntityPlayerMP alice = join("Alice", false);
        EntityPlayerMP bob = join("Bob", false);
        PlayerTradeData data = TradeDataStore.getForPlayer(alice);
        data.vault[7] = stack("diamond", 12);
        data.blockedPlayers.add(bob.func_110124_au());
        data.tradesEnabled = false;
        TradeHistory.record("Alice", "Bob", Collections.singletonList(stack("apple", 2)), Collections.singletonList(stack("dirt", 1)));
        String entry = TradeHistory.page(0, 10).toString();
        // Logging Alice out writes her file before the server stops.
        server.func_71203_ab().func_72367_e(alice);
        server.func_71260_j();

        // Setting the fields back to their defaults proves the later values come from the saved
        // file rather than from memory.
        TradeConfig.tradeCooldownSeconds = 30;
        TradeConfig.offerSlots = 12;
        // Firing pre-init again makes TradeConfig.load read the saved file.
        Loader.fire(new FMLPreInitializationEvent(new File(folder, "config")));
        restart();
        assertEquals(45, TradeConfig.tradeCooldownSeconds);
        assertEquals(6, TradeConfig.offerSlots);
        assertTrue(TradeConfig.isBlocked(stack("emerald", 1)));

        alice = join("Alice", false);
        data = TradeDataStore.getForPlayer(alice);
        // Stacks print as count, x, item id, @ and damage.
        assertEquals("12xminecraft:diamond@0", String.valueOf(data.vault[7]));
        assertEquals(Collections.singleton(bob.func_110124_au()), data.blockedPlayers);
        assertFalse(data.tradesEnabled);
        assertEquals(1, TradeHistory.size());
        // The page must print the same as before the stop, so every field of the entry survived.
        assertEquals(entry, TradeHistory.page(0, 10).toString());
        assertTrue(entry.contains(StringVault.decode("", -1530371759)));

        // A player file that can't be read is kept aside, not saved over
        server.func_71203_ab().func_72367_e(alice);
        File file = new File(new File(folder, "world/" + StringVault.decode("", 495949603)), alice.func_110124_au() + StringVault.decode("", 519827869));
        // Three bytes that can't be read as player data.
        Files.write(file.toPath(), new byte[] {1, 2, 3});
        alice = join("Alice", false);
        // The unreadable file gives an empty vault.
        assertNull(TradeDataStore.getForPlayer(alice).vault[7]);
        server.func_71203_ab().func_72367_e(alice);
        // After the logout the original bytes sit unchanged under the .corrupt name instead of
        // being saved over.
        assertArrayEquals(new byte[] {1, 2, 3}, Files.readAllBytes(new File(file.getPath() + ".corrupt").toPath()));
    }
}
