// Stand-in for Minecraft 1.7.10's EntityPlayerMP: the server's player, its client if one is attached, and the packets kept when none is.
package net.minecraft.entity.player;

import com.mojang.authlib.GameProfile;

import cpw.mods.fml.common.network.IGuiHandler;
import cpw.mods.fml.common.network.NetworkRegistry;
import cpw.mods.fml.common.network.simpleimpl.IMessage;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiScreen;
import net.minecraft.inventory.Container;
import net.minecraft.network.NetHandlerPlayServer;
import net.minecraft.world.World;

public class EntityPlayerMP extends EntityPlayer {
    public final NetHandlerPlayServer field_71135_a = new NetHandlerPlayServer(this);
    public final List<IMessage> packets = new ArrayList<IMessage>();
    public Minecraft client;

    public EntityPlayerMP(World world, GameProfile profile) {
        super(world, profile);
    }

    // Opens the server's container, and the client's screen when a client is attached
    public void openGui(Object mod, int id, World world, int x, int y, int z) {
        IGuiHandler handler = NetworkRegistry.INSTANCE.guiHandler(mod);
        Object container = handler.getServerGuiElement(id, this, world, x, y, z);
        if (!(container instanceof Container)) {
            return;
        }
        field_71070_bA = (Container) container;
        if (client != null) {
            Minecraft.serve(client);
            // Opens the client screen at once, where Forge sends the client a packet.
            client.func_147108_a((GuiScreen) handler.getClientGuiElement(id, client.field_71439_g, client.field_71441_e, x, y, z));
        }
    }
}
