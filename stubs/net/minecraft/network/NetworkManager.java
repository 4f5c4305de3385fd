// Stand-in for Minecraft 1.7.10's NetworkManager: closing it detaches the client and logs its player out of the server.
package net.minecraft.network;

import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.IChatComponent;

public class NetworkManager {
    private final EntityPlayerMP player;

    public NetworkManager(EntityPlayerMP player) {
        this.player = player;
    }

    public void func_150718_a(IChatComponent reason) {
        System.out.println("Disconnected " + player.func_70005_c_() + ": " + reason.func_150260_c());
        player.client = null;
        MinecraftServer.func_71276_C().func_71203_ab().func_72367_e(player);
    }
}
