// Stand-in for Minecraft 1.7.10's NBTTagList: tags of one element type.
package net.minecraft.nbt;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class NBTTagList extends NBTBase {
    private final List<NBTBase> tags = new ArrayList<NBTBase>();
    private byte type;

    public void func_74742_a(NBTBase tag) {
        if (tags.isEmpty()) {
            type = tag.func_74732_a();
        } else if (type != tag.func_74732_a()) {
            // A tag of another type is dropped without a word here; the real list also drops it
            // but prints a warning first.
            return;
        }
        tags.add(tag);
    }

    public int func_74745_c() {
        return tags.size();
    }

    public int func_150303_d() {
        return type;
    }

    public String func_150307_f(int index) {
        NBTBase tag = index >= 0 && index < tags.size() ? tags.get(index) : null;
        // A tag that is not a string gives "" here, while the real list returns that tag's
        // toString().
        return tag instanceof NBTTagString ? ((NBTTagString) tag).func_150285_a_() : "";
    }

    public NBTTagCompound func_150305_b(int index) {
        NBTBase tag = index >= 0 && index < tags.size() ? tags.get(index) : null;
        return tag instanceof NBTTagCompound ? (NBTTagCompound) tag : new NBTTagCompound();
    }

    public byte func_74732_a() {
        return 9;
    }

    void write(DataOutput out) throws IOException {
        out.writeByte(tags.isEmpty() ? 0 : type);
        out.writeInt(tags.size());
        for (NBTBase tag : tags) {
            tag.write(out);
        }
    }

    void read(DataInput in) throws IOException {
        type = in.readByte();
        int size = in.readInt();
        tags.clear();
        for (int i = 0; i < size; i++) {
            NBTBase tag = NBTBase.create(type);
            tag.read(in);
            tags.add(tag);
        }
    }
}
