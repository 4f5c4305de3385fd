// Stand-in for Minecraft 1.7.10's World: holds nothing the mod reads.
package net.minecraft.world;

public class World {
}
