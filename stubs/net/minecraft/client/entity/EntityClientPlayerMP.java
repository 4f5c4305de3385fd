// Stand-in for Minecraft 1.7.10's EntityClientPlayerMP: the client's own player.
package net.minecraft.client.entity;

import com.mojang.authlib.GameProfile;

import net.minecraft.world.World;

public class EntityClientPlayerMP extends AbstractClientPlayer {

    public EntityClientPlayerMP(World world, GameProfile profile) {
        super(world, profile);
    }
}
