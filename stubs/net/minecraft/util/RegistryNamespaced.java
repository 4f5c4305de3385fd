// Stand-in for Minecraft 1.7.10's RegistryNamespaced: objects by "domain:name".
package net.minecraft.util;

import java.util.HashMap;
import java.util.Map;

public class RegistryNamespaced {
    private final Map<String, Object> byName = new HashMap<String, Object>();
    private final Map<Object, String> names = new HashMap<Object, String>();

    public void func_82595_a(String name, Object object) {
        // Bare names stay unprefixed here, unlike Minecraft.
        byName.put(name, object);
        names.put(object, name);
    }

    // A name without a domain is looked up in "minecraft"
    public Object func_82594_a(String name) {
        return byName.get(name.indexOf(':') < 0 ? "minecraft:" + name : name);
    }

    public String func_148750_c(Object object) {
        return names.get(object);
    }
}
