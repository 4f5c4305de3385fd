// Stand-in for Minecraft 1.7.10's EnumChatFormatting.
package net.minecraft.util;

/**
 * Minecraft defines many more values.
 */
public enum EnumChatFormatting {
    GREEN,
    RED
}
