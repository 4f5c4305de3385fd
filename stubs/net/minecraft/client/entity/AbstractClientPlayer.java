// Stand-in for Minecraft 1.7.10's AbstractClientPlayer: skin locations only.
package net.minecraft.client.entity;

import com.mojang.authlib.GameProfile;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.util.ResourceLocation;
import net.minecraft.world.World;

public abstract class AbstractClientPlayer extends EntityPlayer {
    public static final ResourceLocation field_110314_b = new ResourceLocation("textures/entity/steve.png");

    public AbstractClientPlayer(World world, GameProfile profile) {
        super(world, profile);
    }

    /**
     * Built from the name here; Minecraft returns the downloaded skin, else Steve's.
     */
    public ResourceLocation func_110306_p() {
        return func_110311_f(func_70005_c_());
    }

    public static ResourceLocation func_110311_f(String name) {
        return new ResourceLocation("skins/" + name);
    }
}
