// Stand-in for Minecraft 1.7.10's InventoryPlayer: 36 main slots, the first nine the hotbar.
package net.minecraft.entity.player;

import net.minecraft.inventory.IInventory;
import net.minecraft.item.ItemStack;

public class InventoryPlayer implements IInventory {
    public ItemStack[] field_70462_a = new ItemStack[36];
    public int field_70461_c;

    public ItemStack func_70448_g() {
        // No range check; Minecraft gives null unless this is a hotbar index.
        return field_70462_a[field_70461_c];
    }

    // Fills matching stacks, then empty slots; false when some is left over
    public boolean func_70441_a(ItemStack stack) {
        for (int i = 0; i < field_70462_a.length && stack.field_77994_a > 0; i++) {
            ItemStack existing = field_70462_a[i];
            if (existing != null && existing.func_77969_a(stack) && ItemStack.func_77970_a(existing, stack)) {
                int move = Math.max(0, Math.min(stack.field_77994_a, existing.func_77976_d() - existing.field_77994_a));
                existing.field_77994_a += move;
                stack.field_77994_a -= move;
            }
        }
        for (int i = 0; i < field_70462_a.length && stack.field_77994_a > 0; i++) {
            if (field_70462_a[i] == null) {
                field_70462_a[i] = stack.func_77979_a(Math.min(stack.field_77994_a, stack.func_77976_d()));
            }
        }
        return stack.field_77994_a <= 0;
    }

    public void func_70296_d() {
    }

    public int getSizeInventory() {
        // Main slots only; Minecraft adds the four armour slots, giving 40.
        return field_70462_a.length;
    }

    public ItemStack getStackInSlot(int i) {
        return field_70462_a[i];
    }

    public ItemStack decrStackSize(int i, int amount) {
        ItemStack stack = field_70462_a[i];
        if (stack == null) {
            return null;
        }
        if (stack.field_77994_a <= amount) {
            field_70462_a[i] = null;
            return stack;
        }
        return stack.func_77979_a(amount);
    }

    public ItemStack getStackInSlotOnClosing(int i) {
        // Always null; Minecraft empties the slot and returns its stack.
        return null;
    }

    public void setInventorySlotContents(int i, ItemStack stack) {
        field_70462_a[i] = stack;
    }

    public String getInventoryName() {
        return "container.inventory";
    }

    public boolean hasCustomInventoryName() {
        return false;
    }

    public int getInventoryStackLimit() {
        return 64;
    }

    public boolean isUsableByPlayer(EntityPlayer player) {
        // No distance check, unlike Minecraft.
        return true;
    }

    public void openInventory() {
    }

    public void closeInventory() {
    }

    public boolean isItemValidForSlot(int i, ItemStack stack) {
        return true;
    }
}
