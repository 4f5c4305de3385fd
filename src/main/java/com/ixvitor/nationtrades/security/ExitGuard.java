package com.ixvitor.nationtrades.security;

import cpw.mods.fml.common.FMLCommonHandler;

import net.minecraft.client.Minecraft;
import net.minecraft.crash.CrashReport;
import net.minecraft.util.ChatComponentText;
import net.minecraft.util.ReportedException;

public final class ExitGuard {
    private static volatile boolean exiting;

    private ExitGuard() {
    }

    public static void shutdownWithMessage(final String reason) {
        if (exiting) {
            return;
        }
        exiting = true;

        try {
            final Minecraft minecraft = Minecraft.func_71410_x();
            if (minecraft != null) {
                // Leave the world and close the connection on the client thread, then exit
                minecraft.func_152344_a(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            if (minecraft.field_71441_e != null) {
                                minecraft.field_71441_e.func_72882_A();
                            }
                            if (minecraft.func_147114_u() != null) {
                                minecraft.func_147114_u().func_147298_b().func_150718_a(new ChatComponentText(StringVault.decode("", 775422240)));
                            }
                        } catch (Throwable ignored) {
                        } finally {
                            forceExit(reason);
                        }
                    }
                });
                return;
            }
        } catch (Throwable ignored) {
        }

        forceExit(reason);
    }

    private static void forceExit(String reason) {
        try {
            FMLCommonHandler.instance().exitJava(1, true);
        } catch (Throwable ignored) {
            throw new ReportedException(new CrashReport(StringVault.decode("", 2044567982), new IllegalStateException(reason)));
        }
        Runtime.getRuntime().halt(1);
    }
}
