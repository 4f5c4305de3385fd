// Stand-in for Minecraft 1.7.10's CompressedStreamTools: a root compound, plain or gzip-compressed.
package net.minecraft.nbt;

import java.io.ByteArrayOutputStream;
import java.io.DataInput;
import java.io.DataInputStream;
import java.io.DataOutput;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

public class CompressedStreamTools {

    public static NBTTagCompound func_74796_a(InputStream in) throws IOException {
        // Leaves the stream open; Minecraft closes it after reading.
        return func_74794_a(new DataInputStream(new GZIPInputStream(in)));
    }

    public static void func_74799_a(NBTTagCompound tag, OutputStream out) throws IOException {
        DataOutputStream data = new DataOutputStream(new GZIPOutputStream(out));
        try {
            func_74800_a(tag, data);
        } finally {
            data.close();
        }
    }

    public static NBTTagCompound func_74794_a(DataInput in) throws IOException {
        if (in.readByte() != 10) {
            throw new IOException("Root tag must be a compound");
        }
        in.readUTF();
        NBTTagCompound tag = new NBTTagCompound();
        tag.read(in);
        return tag;
    }

    public static void func_74800_a(NBTTagCompound tag, DataOutput out) throws IOException {
        out.writeByte(10);
        out.writeUTF("");
        tag.write(out);
    }

    static byte[] bytes(NBTTagCompound tag) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            func_74800_a(tag, new DataOutputStream(out));
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
        return out.toByteArray();
    }
}
