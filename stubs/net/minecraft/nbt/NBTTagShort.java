// Stand-in for Minecraft 1.7.10's NBTTagShort.
package net.minecraft.nbt;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;

public class NBTTagShort extends NBTBase {
    short value;

    public NBTTagShort(short value) {
        this.value = value;
    }

    public byte func_74732_a() {
        return 2;
    }

    void write(DataOutput out) throws IOException {
        out.writeShort(value);
    }

    void read(DataInput in) throws IOException {
        value = in.readShort();
    }
}
