// Stand-in for Minecraft 1.7.10's client. Several clients can run in one JVM: func_71410_x() answers the one
// being served (the last to receive a packet, or the one named by serve). Screens are 854x480; nothing is rendered.
package net.minecraft.client;

import cpw.mods.fml.common.FMLCommonHandler;
import cpw.mods.fml.common.gameevent.TickEvent;

import net.minecraft.client.entity.EntityClientPlayerMP;
import net.minecraft.client.gui.FontRenderer;
import net.minecraft.client.gui.GuiScreen;
import net.minecraft.client.multiplayer.ServerData;
import net.minecraft.client.multiplayer.WorldClient;
import net.minecraft.client.network.NetHandlerPlayClient;
import net.minecraft.client.renderer.texture.TextureManager;
import net.minecraft.client.settings.GameSettings;
import net.minecraft.entity.player.EntityPlayerMP;

public class Minecraft {
    private static Minecraft served;

    public GuiScreen field_71462_r;
    public EntityClientPlayerMP field_71439_g;
    public WorldClient field_71441_e;
    public int field_71443_c = 854;
    public int field_71440_d = 480;
    public final FontRenderer field_71466_p = new FontRenderer();
    public final GameSettings field_71474_y = new GameSettings();
    private final TextureManager textureManager = new TextureManager();
    private NetHandlerPlayClient netHandler;
    private ServerData serverData;

    public static Minecraft func_71410_x() {
        return served;
    }

    public static void serve(Minecraft client) {
        served = client;
    }

    // Joins as the server's player: on the given host, or in singleplayer when the host is null
    public void connect(EntityPlayerMP player, String host) {
        field_71441_e = new WorldClient();
        field_71439_g = new EntityClientPlayerMP(field_71441_e, player.func_146103_bH());
        field_71441_e.players.add(field_71439_g);
        netHandler = new NetHandlerPlayClient(player);
        serverData = host == null ? null : new ServerData(host, host);
        player.client = this;
    }

    public boolean func_71356_B() {
        return field_71441_e != null && serverData == null;
    }

    public ServerData func_147104_D() {
        return serverData;
    }

    public NetHandlerPlayClient func_147114_u() {
        return netHandler;
    }

    public TextureManager func_110434_K() {
        return textureManager;
    }

    public void func_152344_a(Runnable task) {
        task.run();
    }

    public void func_147108_a(GuiScreen screen) {
        if (field_71462_r != null) {
            field_71462_r.func_146281_b();
        }
        field_71462_r = screen;
        // A null screen only clears the field here, where the game's own method shows the main
        // menu when no world is loaded.
        if (screen != null) {
            screen.func_146280_a(this, field_71443_c, field_71440_d);
        }
    }

    /**
     * Only marks this client as served and posts the two tick events. The game's own tick also
     * updates the screen, world and player between them.
     */
    public void func_71407_l() {
        served = this;
        FMLCommonHandler.instance().bus().post(new TickEvent.ClientTickEvent(TickEvent.Phase.START));
        FMLCommonHandler.instance().bus().post(new TickEvent.ClientTickEvent(TickEvent.Phase.END));
    }
}
