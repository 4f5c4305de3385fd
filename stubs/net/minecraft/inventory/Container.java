// Stand-in for Minecraft 1.7.10's Container, under the names the mod's container overrides.
package net.minecraft.inventory;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.ItemStack;

public abstract class Container {
    public List<Slot> field_75151_b = new ArrayList<Slot>();

    protected Slot func_75146_a(Slot slot) {
        field_75151_b.add(slot);
        return slot;
    }

    public abstract boolean canInteractWith(EntityPlayer player);

    public ItemStack transferStackInSlot(EntityPlayer player, int slotIndex) {
        return null;
    }

    /**
     * Empty here; Minecraft drops the stack held on the cursor.
     */
    public void onContainerClosed(EntityPlayer player) {
    }

    /**
     * Empty; Minecraft sends changed slots to watching players.
     */
    public void func_75142_b() {
    }

    // Moves the stack into slots start..end-1 (from the end when reverse): first onto equal stacks, then into an empty slot
    protected boolean func_75135_a(ItemStack stack, int start, int end, boolean reverse) {
        boolean moved = false;
        for (int n = 0; n < end - start && stack.field_77994_a > 0; n++) {
            Slot slot = field_75151_b.get(reverse ? end - 1 - n : start + n);
            ItemStack existing = slot.func_75211_c();
            if (existing != null && existing.func_77969_a(stack) && ItemStack.func_77970_a(existing, stack)) {
                int move = Math.min(stack.field_77994_a, existing.func_77976_d() - existing.field_77994_a);
                if (move > 0) {
                    existing.field_77994_a += move;
                    stack.field_77994_a -= move;
                    slot.func_75215_d(existing);
                    moved = true;
                }
            }
        }
        for (int n = 0; n < end - start && stack.field_77994_a > 0; n++) {
            Slot slot = field_75151_b.get(reverse ? end - 1 - n : start + n);
            if (slot.func_75211_c() == null) {
                slot.func_75215_d(stack.func_77946_l());
                stack.field_77994_a = 0;
                moved = true;
            }
        }
        return moved;
    }
}
