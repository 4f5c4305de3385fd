/*
 * Static helpers shared by the tests. start makes a new temporary folder, loads the mod on the
 * server side with its config folder and boots a server on world. The other helpers join players,
 * attach clients, run commands, tick the server and read what players received. folder and server
 * are shared static state: each start gets a new folder, while restart keeps the folder and
 * replaces only the server.
 */
package com.ixvitor.nationtrades;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ixvitor.nationtrades.network.MsgClientData;
import com.mojang.authlib.GameProfile;

import cpw.mods.fml.common.Loader;
import cpw.mods.fml.relauncher.Side;

import java.io.File;
import java.nio.file.Files;

import net.minecraft.client.Minecraft;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.IChatComponent;

// Test helper: the mod loaded by the stand-in Forge on a stand-in server in a new folder, and its players
public final class TestServer {
    public static File folder;
    public static MinecraftServer server;

    private TestServer() {
    }

    public static void start() throws Exception {
        // A new temporary folder on each start keeps the files of different test classes apart.
        folder = Files.createTempDirectory("nationtrades").toFile();
        Loader.load(Side.SERVER, new File(folder, "config"));
        restart();
    }

    public static void restart() {
        // The world folder stays the same across restarts, so data saved by the previous server is
        // read back.
        server = new MinecraftServer(new File(folder, "world"));
        server.func_71197_b();
    }

    public static EntityPlayerMP join(String name, boolean op) {
        // The profile carries only a name and a null id.
        EntityPlayerMP player = new EntityPlayerMP(server.world, new GameProfile(null, name));
        // Op status is granted before the player is added to the list.
        if (op) {
            server.func_71203_ab().func_152605_a(player.func_146103_bH());
        }
        server.func_71203_ab().func_72377_c(player);
        return player;
    }

    // A client attached to the player, on a server host
    public static Minecraft client(EntityPlayerMP player) {
        Minecraft mc = new Minecraft();
        mc.connect(player, "localhost");
        return mc;
    }

    public static void run(EntityPlayerMP player, String command) {
        server.func_71187_D().func_71556_a(player, command);
    }

    public static void tick() {
        server.func_71217_p();
    }

    public static ItemStack stack(String item, int count) {
        // Looks the item up by name and builds a stack with damage 0.
        return new ItemStack((Item) Item.field_150901_e.func_82594_a(item), count, 0);
    }

    /**
     * Reading the chat also clears it, so a second call returns only newer messages, each ended by
     * a newline.
     */
    public static String chat(EntityPlayer player) {
        StringBuilder text = new StringBuilder();
        for (IChatComponent message : player.chat) {
            text.append(message.func_150260_c()).append('\n');
        }
        player.chat.clear();
        return text.toString();
    }

    /**
     * Assumes at least one packet was sent, and that the last one is a MsgClientData.
     */
    public static MsgClientData lastPacket(EntityPlayerMP player) {
        return (MsgClientData) player.packets.get(player.packets.size() - 1);
    }

    public static JsonObject json(MsgClientData packet) {
        return new JsonParser().parse(packet.json).getAsJsonObject();
    }
}
