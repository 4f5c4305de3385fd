package com.ixvitor.nationtrades.network;

import com.ixvitor.nationtrades.security.StringVault;

import cpw.mods.fml.common.network.NetworkRegistry;
import cpw.mods.fml.common.network.simpleimpl.SimpleNetworkWrapper;
import cpw.mods.fml.relauncher.Side;

public final class NetworkChannel {
    public static final SimpleNetworkWrapper channel = NetworkRegistry.INSTANCE.newSimpleChannel(StringVault.decode("", -2116106997));

    private NetworkChannel() {
    }

    public static void registerMessages() {
        channel.registerMessage(MsgAction.Handler.class, MsgAction.class, 0, Side.SERVER);
        channel.registerMessage(MsgClientData.Handler.class, MsgClientData.class, 1, Side.CLIENT);
    }
}
