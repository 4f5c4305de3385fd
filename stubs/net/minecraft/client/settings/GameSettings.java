// Stand-in for Minecraft 1.7.10's GameSettings.
package net.minecraft.client.settings;

public class GameSettings {
    public boolean field_82882_x;
}
