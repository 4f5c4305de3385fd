package com.ixvitor.nationtrades.inventory;

import com.ixvitor.nationtrades.config.TradeConfig;
import com.ixvitor.nationtrades.data.PlayerTradeData;
import com.ixvitor.nationtrades.data.TradeDataStore;
import com.ixvitor.nationtrades.security.StringVault;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.inventory.IInventory;
import net.minecraft.item.ItemStack;

public class TradeInventory implements IInventory {
    public final PlayerTradeData tradeData;

    public TradeInventory(PlayerTradeData tradeData) {
        this.tradeData = tradeData;
    }

    @Override
    public int getSizeInventory() {
        return this.tradeData.vault.length;
    }

    @Override
    public ItemStack getStackInSlot(int i) {
        return this.isValidSlot(i) ? this.tradeData.vault[i] : null;
    }

    @Override
    public ItemStack decrStackSize(int i, int amount) {
        if (!this.isValidSlot(i) || this.tradeData.vault[i] == null) {
            return null;
        }

        ItemStack stack;
        if (this.tradeData.vault[i].field_77994_a <= amount) {
            stack = this.tradeData.vault[i];
            this.tradeData.vault[i] = null;
        } else {
            stack = this.tradeData.vault[i].func_77979_a(amount);
            if (this.tradeData.vault[i].field_77994_a <= 0) {
                this.tradeData.vault[i] = null;
            }
        }

        this.saveVault();
        return stack;
    }

    @Override
    public ItemStack getStackInSlotOnClosing(int i) {
        return null;
    }

    @Override
    public void setInventorySlotContents(int i, ItemStack stack) {
        if (!this.isValidSlot(i)) {
            return;
        }

        this.tradeData.vault[i] = stack;
        if (stack != null && stack.field_77994_a > this.getInventoryStackLimit()) {
            stack.field_77994_a = this.getInventoryStackLimit();
        }

        this.saveVault();
    }

    @Override
    public String getInventoryName() {
        return StringVault.decode("", -1595396733);
    }

    @Override
    public boolean hasCustomInventoryName() {
        return false;
    }

    @Override
    public int getInventoryStackLimit() {
        return 64;
    }

    public void saveVault() {
        TradeDataStore.save(this.tradeData);
    }

    @Override
    public boolean isUsableByPlayer(EntityPlayer player) {
        return player != null && player.func_110124_au().equals(this.tradeData.uuid);
    }

    @Override
    public void openInventory() {
    }

    @Override
    public void closeInventory() {
        this.saveVault();
    }

    @Override
    public boolean isItemValidForSlot(int i, ItemStack stack) {
        return stack != null && !TradeConfig.isBlocked(stack);
    }

    private boolean isValidSlot(int i) {
        return i >= 0 && i < this.tradeData.vault.length;
    }
}
