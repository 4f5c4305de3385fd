/*
 * Client proxy whose registerClient adds a ServerVerifyTicker to the FML event bus, on top of what
 * CommonProxy does.
 */
package com.ixvitor.nationtrades.common;

import com.ixvitor.nationtrades.security.ServerVerifyTicker;

import cpw.mods.fml.common.FMLCommonHandler;

public class ClientProxy extends CommonProxy {

    @Override
    public void registerClient() {
        FMLCommonHandler.instance().bus().register(new ServerVerifyTicker());
    }
}
