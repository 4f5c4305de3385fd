package com.ixvitor.nationtrades.common;

public class CommonProxy {

    public void registerClient() {
    }
}
