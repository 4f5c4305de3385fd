// Stand-in for Minecraft 1.7.10's ServerData.
package net.minecraft.client.multiplayer;

public class ServerData {
    public String field_78845_b;

    public ServerData(String name, String ip) {
        // Name is dropped.
        this.field_78845_b = ip;
    }
}
