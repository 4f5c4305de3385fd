/*
 * A single test that starts the mod and checks what loading leaves behind: the config JSON with
 * its defaults, the data folder in the world, the /trade command, a client action that waits for
 * the server tick, and the data file written at logout.
 */
package com.ixvitor.nationtrades;

import static com.ixvitor.nationtrades.TestServer.*;
import static org.junit.Assert.*;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ixvitor.nationtrades.network.MsgAction;
import com.ixvitor.nationtrades.network.NetworkChannel;
import com.ixvitor.nationtrades.security.StringVault;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import net.minecraft.client.Minecraft;
import net.minecraft.entity.player.EntityPlayerMP;

import org.junit.Test;

public class LoadTest {

    // Job 1: config written with defaults; channel, command, tick and logout handlers; data folder under the world
    @Test
    public void loadingRegistersEverythingAndWritesDefaults() throws Exception {
        start();
        // The config file and its subfolder under config are both named by StringVault keys.
        File config = new File(new File(folder, "config/" + StringVault.decode("", -946476681)), StringVault.decode("", -1266597277));
        JsonObject saved = new JsonParser().parse(new String(Files.readAllBytes(config.toPath()), StandardCharsets.UTF_8)).getAsJsonObject();
        // Defaults the config must hold right after loading: 2, 30, 12 and an empty list.
        assertEquals(2, saved.get(StringVault.decode("", -1629426111)).getAsInt());
        assertEquals(30, saved.get(StringVault.decode("", 1501408886)).getAsInt());
        assertEquals(12, saved.get(StringVault.decode("", 705857546)).getAsInt());
        assertEquals(0, saved.getAsJsonArray(StringVault.decode("", -1529783029)).size());
        File data = new File(folder, "world/" + StringVault.decode("", 495949603));
        assertTrue(data.isDirectory());

        EntityPlayerMP alice = join("Alice", false);
        // The dispatch call returns 1 here, and the reply to /trade is the last packet queued for
        // Alice.
        assertEquals(1, server.func_71187_D().func_71556_a(alice, "/trade"));
        assertEquals(StringVault.decode("", 1261418853), lastPacket(alice).kind);

        // An action from a client waits for the server tick
        Minecraft mc = client(alice);
        Minecraft.serve(mc);
        NetworkChannel.channel.sendToServer(new MsgAction(StringVault.decode("", 366399969)));
        // No screen yet: the server handles the action only on its next tick, and its answer then
        // opens one.
        assertNull(mc.field_71462_r);
        tick();
        assertNotNull(mc.field_71462_r);

        // Removing Alice through the player list runs the logout handler, which leaves her file in
        // the data folder.
        server.func_71203_ab().func_72367_e(alice);
        assertTrue(new File(data, alice.func_110124_au() + StringVault.decode("", 519827869)).isFile());
    }
}
