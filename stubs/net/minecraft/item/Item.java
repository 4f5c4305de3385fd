// Stand-in for Minecraft 1.7.10's Item: a few vanilla items, registered by name.
package net.minecraft.item;

import net.minecraft.util.RegistryNamespaced;

public class Item {
    public static final RegistryNamespaced field_150901_e = new RegistryNamespaced();

    static {
        register("stone", "Stone", 64);
        register("dirt", "Dirt", 64);
        register("apple", "Apple", 64);
        register("diamond", "Diamond", 64);
        register("emerald", "Emerald", 64);
        register("iron_ingot", "Iron Ingot", 64);
        register("gold_ingot", "Gold Ingot", 64);
        register("ender_pearl", "Ender Pearl", 16);
        register("diamond_sword", "Diamond Sword", 1);
    }

    private final String displayName;
    private final int maxStackSize;

    public Item(String displayName, int maxStackSize) {
        this.displayName = displayName;
        this.maxStackSize = maxStackSize;
    }

    private static void register(String name, String displayName, int maxStackSize) {
        field_150901_e.func_82595_a("minecraft:" + name, new Item(displayName, maxStackSize));
    }

    public int func_77639_j() {
        return maxStackSize;
    }

    public String func_77653_i(ItemStack stack) {
        // A fixed name here; Minecraft translates the item's unlocalized name.
        return displayName;
    }
}
