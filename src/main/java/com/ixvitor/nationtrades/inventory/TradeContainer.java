package com.ixvitor.nationtrades.inventory;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.InventoryPlayer;
import net.minecraft.inventory.Container;
import net.minecraft.inventory.IInventory;
import net.minecraft.inventory.Slot;
import net.minecraft.item.ItemStack;

public class TradeContainer extends Container {
    private final IInventory tradeInventory;

    public TradeContainer(InventoryPlayer inventoryPlayer, IInventory tradeInventory) {
        this.tradeInventory = tradeInventory;

        for (int row = 0; row < 5; row++) {
            for (int column = 0; column < 9; column++) {
                this.func_75146_a(new Slot(tradeInventory, column + row * 9, 8 + column * 18, 18 + row * 18));
            }
        }

        for (int row = 0; row < 3; row++) {
            for (int column = 0; column < 9; column++) {
                this.func_75146_a(new Slot(inventoryPlayer, column + row * 9 + 9, 8 + column * 18, 122 + row * 18));
            }
        }

        for (int column = 0; column < 9; column++) {
            this.func_75146_a(new Slot(inventoryPlayer, column, 8 + column * 18, 180));
        }
    }

    @Override
    public boolean canInteractWith(EntityPlayer player) {
        return this.tradeInventory.isUsableByPlayer(player);
    }

    @Override
    public ItemStack transferStackInSlot(EntityPlayer player, int slotIndex) {
        ItemStack copied = null;
        Slot slot = (Slot) this.field_75151_b.get(slotIndex);

        if (slot != null && slot.func_75216_d()) {
            ItemStack current = slot.func_75211_c();
            copied = current.func_77946_l();

            if (slotIndex < 45) {
                if (!this.func_75135_a(current, 45, 81, true)) {
                    return null;
                }
            } else if (!this.tradeInventory.isItemValidForSlot(0, current) || !this.func_75135_a(current, 0, 45, false)) {
                return null;
            }

            if (current.field_77994_a == 0) {
                slot.func_75215_d(null);
            } else {
                slot.func_75218_e();
            }
        }

        return copied;
    }

    @Override
    public void onContainerClosed(EntityPlayer player) {
        super.onContainerClosed(player);
        this.tradeInventory.closeInventory();
    }
}
