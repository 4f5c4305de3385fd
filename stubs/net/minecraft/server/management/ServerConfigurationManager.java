// Stand-in for Minecraft 1.7.10's ServerConfigurationManager: the online players and the ops.
package net.minecraft.server.management;

import com.mojang.authlib.GameProfile;

import cpw.mods.fml.common.FMLCommonHandler;
import cpw.mods.fml.common.gameevent.PlayerEvent;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import net.minecraft.entity.player.EntityPlayerMP;

public class ServerConfigurationManager {
    public final List<EntityPlayerMP> field_72404_b = new ArrayList<EntityPlayerMP>();
    private final Set<UUID> ops = new HashSet<UUID>();

    public void func_72377_c(EntityPlayerMP player) {
        field_72404_b.add(player);
    }

    // Forge's logout event comes while the player is still listed
    public void func_72367_e(EntityPlayerMP player) {
        // Only posts the event and takes the player off the list; the real method also saves the
        // player's data and removes the player from the world.
        FMLCommonHandler.instance().bus().post(new PlayerEvent.PlayerLoggedOutEvent(player));
        field_72404_b.remove(player);
    }

    public EntityPlayerMP func_152612_a(String name) {
        for (EntityPlayerMP player : field_72404_b) {
            if (player.func_70005_c_().equalsIgnoreCase(name)) {
                return player;
            }
        }
        return null;
    }

    public void func_152605_a(GameProfile profile) {
        ops.add(profile.getId());
    }

    public boolean func_152596_g(GameProfile profile) {
        return ops.contains(profile.getId());
    }
}
