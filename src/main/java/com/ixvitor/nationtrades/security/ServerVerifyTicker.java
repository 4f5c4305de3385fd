package com.ixvitor.nationtrades.security;

import cpw.mods.fml.common.eventhandler.SubscribeEvent;
import cpw.mods.fml.common.gameevent.TickEvent;
import cpw.mods.fml.relauncher.Side;
import cpw.mods.fml.relauncher.SideOnly;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ServerData;

@SideOnly(Side.CLIENT)
public final class ServerVerifyTicker {
    private int tickCounter;

    // Every 20 client ticks while in a world: exits in singleplayer or when the server's host is not listed
    @SubscribeEvent
    public void tick(TickEvent.ClientTickEvent event) {
        if (event.phase != TickEvent.Phase.END) {
            return;
        }

        Minecraft minecraft = Minecraft.func_71410_x();
        if (minecraft.field_71441_e == null || ++tickCounter < 20) {
            return;
        }
        tickCounter = 0;

        if (minecraft.func_71356_B()) {
            ExitGuard.shutdownWithMessage(StringVault.decode("", 1959400791));
            return;
        }

        ServerData data = minecraft.func_147104_D();
        String host = data == null ? null : data.field_78845_b;
        if (!BlockedServerChecker.isBlocked(host)) {
            ExitGuard.shutdownWithMessage(StringVault.decode("", 1732111972));
        }
    }
}
