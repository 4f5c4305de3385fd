package com.ixvitor.nationtrades;

public final class ModInfo {
    public static final String MOD_ID = "nationtrades";
    public static final String MOD_NAME = "NationTrades";
    public static final String VERSION = "1.0.3";

    private ModInfo() {
    }
}
