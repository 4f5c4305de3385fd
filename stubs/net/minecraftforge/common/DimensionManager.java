// Stand-in for Forge's DimensionManager: the running server's world folder.
package net.minecraftforge.common;

import java.io.File;

import net.minecraft.server.MinecraftServer;

public class DimensionManager {

    public static File getCurrentSaveRootDirectory() {
        return MinecraftServer.func_71276_C().worldDirectory;
    }
}
