// Stand-in for Minecraft 1.7.10's WorldClient: the players the client knows.
package net.minecraft.client.multiplayer;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.world.World;

public class WorldClient extends World {
    public final List<EntityPlayer> players = new ArrayList<EntityPlayer>();

    public EntityPlayer func_72924_a(String name) {
        for (EntityPlayer player : players) {
            if (player.func_70005_c_().equals(name)) {
                return player;
            }
        }
        return null;
    }

    /**
     * Sends nothing, unlike Minecraft.
     */
    public void func_72882_A() {
    }
}
