// Stand-in for the dedicated server and Forge's part of it: a console that loads the mods found on the class path
// as Forge would (server side, config/ and world/ under the folder given as argument), runs the server 20 ticks a
// second, takes lines from standard input and prints every chat message and packet a player receives.
package net.minecraft.server.dedicated;

import com.mojang.authlib.GameProfile;

import cpw.mods.fml.common.Loader;
import cpw.mods.fml.common.network.simpleimpl.IMessage;
import cpw.mods.fml.relauncher.Side;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.IChatComponent;

public class DedicatedServer extends MinecraftServer {
    private static final String USAGE = "join NAME [op] | give NAME ITEM [COUNT] | NAME /trade ... | leave NAME | stop";

    public DedicatedServer(File worldDirectory) {
        super(worldDirectory);
    }

    /**
     * This console is started from here; the real dedicated server is started from
     * MinecraftServer.main and gets its players over the network, not from typed lines.
     */
    public static void main(String[] args) throws Exception {
        File folder = new File(args.length > 0 ? args[0] : ".");
        Loader.load(Side.SERVER, new File(folder, "config"));
        DedicatedServer server = new DedicatedServer(new File(folder, "world"));
        server.func_71197_b();
        final Queue<String> lines = new ConcurrentLinkedQueue<String>();
        Thread reader = new Thread() {
            @Override
            public void run() {
                try {
                    BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
                    String line;
                    while ((line = in.readLine()) != null) {
                        lines.add(line);
                    }
                } catch (IOException ignored) {
                }
                lines.add("stop");
            }
        };
        reader.setDaemon(true);
        reader.start();
        System.out.println("Server started in " + folder + ": " + USAGE);
        while (true) {
            long start = System.currentTimeMillis();
            String line;
            while ((line = lines.poll()) != null) {
                if (line.trim().equals("stop")) {
                    server.func_71260_j();
                    server.print(server.func_71203_ab().field_72404_b);
                    System.out.println("Server stopped");
                    return;
                }
                server.run(line.trim().split(" +"));
            }
            server.func_71217_p();
            server.print(server.func_71203_ab().field_72404_b);
            // Sleeps off the rest of a 50 ms tick and never runs extra ticks to catch up, which
            // the real server loop does when it falls behind.
            Thread.sleep(Math.max(0, 50 - (System.currentTimeMillis() - start)));
        }
    }

    private void run(String[] words) throws IllegalAccessException {
        EntityPlayerMP player = words.length > 1 ? func_71203_ab().func_152612_a(words[1]) : null;
        if (words.length >= 2 && words[0].equals("join") && player == null) {
            player = new EntityPlayerMP(world, new GameProfile(null, words[1]));
            if (words.length > 2 && words[2].equals("op")) {
                func_71203_ab().func_152605_a(player.func_146103_bH());
            }
            func_71203_ab().func_72377_c(player);
            System.out.println(words[1] + " joined");
        } else if (words.length >= 3 && words[0].equals("give") && player != null) {
            Object item = Item.field_150901_e.func_82594_a(words[2]);
            if (item instanceof Item) {
                player.field_71071_by.func_70441_a(new ItemStack((Item) item, words.length > 3 ? Integer.parseInt(words[3]) : 1, 0));
            } else {
                System.out.println("Unknown item " + words[2]);
            }
        } else if (words.length == 2 && words[0].equals("leave") && player != null) {
            func_71203_ab().func_72367_e(player);
            print(Collections.singletonList(player));
            System.out.println(words[1] + " left");
        } else if (words.length >= 2 && words[1].startsWith("/") && func_71203_ab().func_152612_a(words[0]) != null) {
            StringBuilder command = new StringBuilder();
            for (int i = 1; i < words.length; i++) {
                command.append(i > 1 ? " " : "").append(words[i]);
            }
            func_71187_D().func_71556_a(func_71203_ab().func_152612_a(words[0]), command.toString());
        } else if (words.length > 0 && !words[0].isEmpty()) {
            System.out.println("Unknown player or line. Lines: " + USAGE);
        }
    }

    /**
     * Prints and then clears what each player received; on the real server, chat and packets go
     * over the network to the player's client instead.
     */
    private void print(Collection<EntityPlayerMP> players) throws IllegalAccessException {
        for (EntityPlayerMP player : players) {
            for (IChatComponent message : player.chat) {
                System.out.println("[" + player.func_70005_c_() + "] chat: " + message.func_150260_c());
            }
            for (IMessage packet : player.packets) {
                StringBuilder text = new StringBuilder(packet.getClass().getSimpleName());
                for (Field field : packet.getClass().getFields()) {
                    if (!Modifier.isStatic(field.getModifiers())) {
                        Object value = field.get(packet);
                        text.append(' ').append(field.getName()).append('=');
                        text.append(value instanceof List ? ((List<?>) value).size() + " " + value : value);
                    }
                }
                System.out.println("[" + player.func_70005_c_() + "] packet: " + text);
            }
            player.chat.clear();
            player.packets.clear();
        }
    }
}
