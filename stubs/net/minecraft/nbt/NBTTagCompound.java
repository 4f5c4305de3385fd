// Stand-in for Minecraft 1.7.10's NBTTagCompound: named tags.
package net.minecraft.nbt;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;

public class NBTTagCompound extends NBTBase {
    /**
     * Keeps insertion order; Minecraft's map is a HashMap.
     */
    private final Map<String, NBTBase> tags = new LinkedHashMap<String, NBTBase>();

    public void func_74782_a(String key, NBTBase tag) {
        tags.put(key, tag);
    }

    public void func_74778_a(String key, String value) {
        tags.put(key, new NBTTagString(value));
    }

    public void func_74774_a(String key, byte value) {
        tags.put(key, new NBTTagByte(value));
    }

    public void func_74777_a(String key, short value) {
        tags.put(key, new NBTTagShort(value));
    }

    public void func_74757_a(String key, boolean value) {
        func_74774_a(key, (byte) (value ? 1 : 0));
    }

    public boolean func_74764_b(String key) {
        return tags.containsKey(key);
    }

    public String func_74779_i(String key) {
        NBTBase tag = tags.get(key);
        return tag instanceof NBTTagString ? ((NBTTagString) tag).func_150285_a_() : "";
    }

    public byte func_74771_c(String key) {
        NBTBase tag = tags.get(key);
        // Only a byte tag counts here; Minecraft also converts other number tags.
        return tag instanceof NBTTagByte ? ((NBTTagByte) tag).value : 0;
    }

    public short func_74765_d(String key) {
        NBTBase tag = tags.get(key);
        // Likewise only a short tag.
        return tag instanceof NBTTagShort ? ((NBTTagShort) tag).value : 0;
    }

    public boolean func_74767_n(String key) {
        return func_74771_c(key) != 0;
    }

    public NBTTagCompound func_74775_l(String key) {
        NBTBase tag = tags.get(key);
        return tag instanceof NBTTagCompound ? (NBTTagCompound) tag : new NBTTagCompound();
    }

    // An empty list when the key is missing or holds another element type
    public NBTTagList func_150295_c(String key, int type) {
        NBTBase tag = tags.get(key);
        if (tag instanceof NBTTagList && (((NBTTagList) tag).func_74745_c() == 0 || ((NBTTagList) tag).func_150303_d() == type)) {
            return (NBTTagList) tag;
        }
        return new NBTTagList();
    }

    public byte func_74732_a() {
        return 10;
    }

    void write(DataOutput out) throws IOException {
        for (Map.Entry<String, NBTBase> entry : tags.entrySet()) {
            out.writeByte(entry.getValue().func_74732_a());
            out.writeUTF(entry.getKey());
            entry.getValue().write(out);
        }
        out.writeByte(0);
    }

    void read(DataInput in) throws IOException {
        tags.clear();
        byte type;
        while ((type = in.readByte()) != 0) {
            String key = in.readUTF();
            NBTBase tag = NBTBase.create(type);
            tag.read(in);
            tags.put(key, tag);
        }
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof NBTTagCompound)) {
            return false;
        }
        // Compares written bytes, so key order matters here; Minecraft compares the tag maps,
        // ignoring order.
        return Arrays.equals(CompressedStreamTools.bytes(this), CompressedStreamTools.bytes((NBTTagCompound) other));
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(CompressedStreamTools.bytes(this));
    }
}
