// Stand-in for Minecraft 1.7.10's Slot: one index of an inventory.
package net.minecraft.inventory;

import net.minecraft.item.ItemStack;

public class Slot {
    private final IInventory inventory;
    private final int index;

    public Slot(IInventory inventory, int index, int x, int y) {
        this.inventory = inventory;
        this.index = index;
    }

    public ItemStack func_75211_c() {
        return inventory.getStackInSlot(index);
    }

    public boolean func_75216_d() {
        return func_75211_c() != null;
    }

    public void func_75215_d(ItemStack stack) {
        inventory.setInventorySlotContents(index, stack);
    }

    /**
     * Empty here; Minecraft marks the inventory dirty.
     */
    public void func_75218_e() {
    }
}
