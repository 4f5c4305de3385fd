// Stand-in for Minecraft 1.7.10's EntityPlayer: profile, inventory, containers and the chat it received.
package net.minecraft.entity.player;

import com.mojang.authlib.GameProfile;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.command.ICommandSender;
import net.minecraft.inventory.Container;
import net.minecraft.item.ItemStack;
import net.minecraft.util.IChatComponent;
import net.minecraft.world.World;

public abstract class EntityPlayer implements ICommandSender {
    public World field_70170_p;
    public InventoryPlayer field_71071_by = new InventoryPlayer();
    public Container field_71069_bz = new Container() {
        @Override
        public boolean canInteractWith(EntityPlayer player) {
            return true;
        }
    };
    public Container field_71070_bA = field_71069_bz;
    public final List<IChatComponent> chat = new ArrayList<IChatComponent>();
    private final GameProfile profile;

    public EntityPlayer(World world, GameProfile profile) {
        this.field_70170_p = world;
        // Keeps a new profile with the id filled in; Minecraft keeps the given one.
        this.profile = new GameProfile(func_146094_a(profile), profile.getName());
    }

    // The profile's id, or the offline id made from the name
    public static UUID func_146094_a(GameProfile profile) {
        UUID id = profile.getId();
        return id != null ? id : UUID.nameUUIDFromBytes(("OfflinePlayer:" + profile.getName()).getBytes(StandardCharsets.UTF_8));
    }

    public UUID func_110124_au() {
        return profile.getId();
    }

    public String func_70005_c_() {
        return profile.getName();
    }

    public GameProfile func_146103_bH() {
        return profile;
    }

    public ItemStack func_70694_bm() {
        return field_71071_by.func_70448_g();
    }

    public void func_145747_a(IChatComponent message) {
        // Only recorded here; Minecraft's players display or send it.
        chat.add(message);
    }

    /**
     * Silent here, unlike Minecraft.
     */
    public void func_85030_a(String sound, float volume, float pitch) {
    }
}
