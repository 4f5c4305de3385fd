// Stand-in for Minecraft 1.7.10's NetHandlerPlayClient: the client's connection, ending at its player on the server.
package net.minecraft.client.network;

import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.network.NetHandlerPlayServer;
import net.minecraft.network.NetworkManager;

public class NetHandlerPlayClient {
    public final NetHandlerPlayServer serverConnection;
    private final NetworkManager networkManager;

    public NetHandlerPlayClient(EntityPlayerMP player) {
        this.serverConnection = player.field_71135_a;
        this.networkManager = new NetworkManager(player);
    }

    public NetworkManager func_147298_b() {
        return networkManager;
    }
}
