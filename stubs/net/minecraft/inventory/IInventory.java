// Stand-in for Minecraft 1.7.10's IInventory, under the names the mod's inventory overrides.
package net.minecraft.inventory;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.ItemStack;

/**
 * Lacks Minecraft's markDirty method.
 */
public interface IInventory {

    int getSizeInventory();

    ItemStack getStackInSlot(int i);

    ItemStack decrStackSize(int i, int amount);

    ItemStack getStackInSlotOnClosing(int i);

    void setInventorySlotContents(int i, ItemStack stack);

    String getInventoryName();

    boolean hasCustomInventoryName();

    int getInventoryStackLimit();

    boolean isUsableByPlayer(EntityPlayer player);

    void openInventory();

    void closeInventory();

    boolean isItemValidForSlot(int i, ItemStack stack);
}
