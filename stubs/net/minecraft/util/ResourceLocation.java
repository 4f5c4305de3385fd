// Stand-in for Minecraft 1.7.10's ResourceLocation.
package net.minecraft.util;

public class ResourceLocation {
    private final String domain;
    private final String path;

    public ResourceLocation(String domain, String path) {
        this.domain = domain;
        this.path = path;
    }

    public ResourceLocation(String location) {
        // The real constructor splits a "domain:" prefix off the string; this one keeps it all as
        // the path.
        this("minecraft", location);
    }

    @Override
    public String toString() {
        return domain + ":" + path;
    }
}
