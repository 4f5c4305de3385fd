// Stand-in for Minecraft 1.7.10's ItemStack: an item, a count, a damage value and an optional tag.
package net.minecraft.item;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.nbt.NBTTagCompound;

public final class ItemStack {
    public int field_77994_a;
    public NBTTagCompound field_77990_d;
    private final Item item;
    private int damage;

    public ItemStack(Item item, int size, int damage) {
        this.item = item;
        this.field_77994_a = size;
        this.damage = damage;
    }

    public Item func_77973_b() {
        return item;
    }

    public int func_77960_j() {
        return damage;
    }

    public int func_77976_d() {
        return item.func_77639_j();
    }

    public ItemStack func_77979_a(int amount) {
        ItemStack split = new ItemStack(item, amount, damage);
        // Shares the tag object; Minecraft gives the split a copy.
        split.field_77990_d = field_77990_d;
        field_77994_a -= amount;
        return split;
    }

    public ItemStack func_77946_l() {
        ItemStack copy = new ItemStack(item, field_77994_a, damage);
        // Shared, not copied as in Minecraft.
        copy.field_77990_d = field_77990_d;
        return copy;
    }

    public boolean func_77969_a(ItemStack other) {
        return other != null && item == other.item && damage == other.damage;
    }

    public static boolean func_77970_a(ItemStack a, ItemStack b) {
        if (a == null || b == null) {
            return a == b;
        }
        return a.field_77990_d == null ? b.field_77990_d == null : a.field_77990_d.equals(b.field_77990_d);
    }

    public NBTTagCompound func_77955_b(NBTTagCompound tag) {
        // Saves the registry name as a string; Minecraft 1.7.10 saves the numeric id as a short.
        tag.func_74778_a("id", Item.field_150901_e.func_148750_c(item));
        tag.func_74774_a("Count", (byte) field_77994_a);
        tag.func_74777_a("Damage", (short) damage);
        if (field_77990_d != null) {
            tag.func_74782_a("tag", field_77990_d);
        }
        return tag;
    }

    // Null when the saved item is not registered
    public static ItemStack func_77949_a(NBTTagCompound tag) {
        Object item = Item.field_150901_e.func_82594_a(tag.func_74779_i("id"));
        if (!(item instanceof Item)) {
            return null;
        }
        ItemStack stack = new ItemStack((Item) item, tag.func_74771_c("Count"), tag.func_74765_d("Damage"));
        if (tag.func_74764_b("tag")) {
            stack.field_77990_d = tag.func_74775_l("tag");
        }
        return stack;
    }

    public String func_82833_r() {
        // Ignores a custom name in the tag, which Minecraft shows.
        return item.func_77653_i(this);
    }

    public List<String> func_82840_a(EntityPlayer player, boolean advanced) {
        List<String> lines = new ArrayList<String>();
        lines.add(func_82833_r());
        if (advanced) {
            lines.add(Item.field_150901_e.func_148750_c(item));
        }
        return lines;
    }

    @Override
    public String toString() {
        return field_77994_a + "x" + Item.field_150901_e.func_148750_c(item) + "@" + damage;
    }
}
