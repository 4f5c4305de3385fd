// Stand-in for Minecraft 1.7.10's NBTTagString.
package net.minecraft.nbt;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;

public class NBTTagString extends NBTBase {
    private String value;

    public NBTTagString(String value) {
        // Null becomes "" here; the real constructor throws IllegalArgumentException on null.
        this.value = value == null ? "" : value;
    }

    public String func_150285_a_() {
        return value;
    }

    public byte func_74732_a() {
        return 8;
    }

    void write(DataOutput out) throws IOException {
        out.writeUTF(value);
    }

    void read(DataInput in) throws IOException {
        value = in.readUTF();
    }
}
