// Stand-in for Minecraft 1.7.10's MinecraftServer: one world folder, its players and commands, and the tick that Forge's events hang on.
package net.minecraft.server;

import cpw.mods.fml.common.FMLCommonHandler;
import cpw.mods.fml.common.Loader;
import cpw.mods.fml.common.event.FMLServerStartingEvent;
import cpw.mods.fml.common.event.FMLServerStoppingEvent;
import cpw.mods.fml.common.gameevent.TickEvent;

import java.io.File;

import net.minecraft.command.CommandHandler;
import net.minecraft.server.management.ServerConfigurationManager;
import net.minecraft.world.World;

public class MinecraftServer {
    private static MinecraftServer instance;

    public final File worldDirectory;
    public final World world = new World();
    private final ServerConfigurationManager configurationManager = new ServerConfigurationManager();
    private final CommandHandler commandManager = new CommandHandler();

    public MinecraftServer(File worldDirectory) {
        this.worldDirectory = worldDirectory;
        instance = this;
    }

    public static MinecraftServer func_71276_C() {
        return instance;
    }

    public ServerConfigurationManager func_71203_ab() {
        return configurationManager;
    }

    public CommandHandler func_71187_D() {
        return commandManager;
    }

    public void func_71197_b() {
        worldDirectory.mkdirs();
        Loader.fire(new FMLServerStartingEvent(this));
    }

    /**
     * Posts only the start and end tick events with nothing between; the real tick also updates
     * the worlds, the players and the network.
     */
    public void func_71217_p() {
        FMLCommonHandler.instance().bus().post(new TickEvent.ServerTickEvent(TickEvent.Phase.START));
        FMLCommonHandler.instance().bus().post(new TickEvent.ServerTickEvent(TickEvent.Phase.END));
    }

    public void func_71260_j() {
        Loader.fire(new FMLServerStoppingEvent());
    }
}
