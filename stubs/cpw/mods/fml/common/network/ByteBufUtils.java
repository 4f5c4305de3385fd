// Stand-in for FML's ByteBufUtils: strings as a varint length and UTF-8 bytes, stacks as a presence flag and their NBT.
package cpw.mods.fml.common.network;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.ByteBufInputStream;
import io.netty.buffer.ByteBufOutputStream;

import java.io.IOException;
import java.nio.charset.StandardCharsets;

import net.minecraft.item.ItemStack;
import net.minecraft.nbt.CompressedStreamTools;
import net.minecraft.nbt.NBTTagCompound;

public class ByteBufUtils {

    /**
     * Any length is written here. FML's version refuses a string whose byte length needs more than
     * two varint bytes, and its reader accepts at most two.
     */
    public static void writeUTF8String(ByteBuf buf, String text) {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        writeVarInt(buf, bytes.length);
        buf.writeBytes(bytes);
    }

    public static String readUTF8String(ByteBuf buf) {
        byte[] bytes = new byte[readVarInt(buf)];
        buf.readBytes(bytes);
        return new String(bytes, StandardCharsets.UTF_8);
    }

    public static void writeItemStack(ByteBuf buf, ItemStack stack) {
        buf.writeBoolean(stack != null);
        if (stack != null) {
            try {
                CompressedStreamTools.func_74800_a(stack.func_77955_b(new NBTTagCompound()), new ByteBufOutputStream(buf));
            } catch (IOException e) {
                throw new RuntimeException(e);
            }
        }
    }

    public static ItemStack readItemStack(ByteBuf buf) {
        if (!buf.readBoolean()) {
            return null;
        }
        try {
            return ItemStack.func_77949_a(CompressedStreamTools.func_74794_a(new ByteBufInputStream(buf)));
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    private static void writeVarInt(ByteBuf buf, int value) {
        while ((value & ~0x7F) != 0) {
            buf.writeByte((value & 0x7F) | 0x80);
            value >>>= 7;
        }
        buf.writeByte(value);
    }

    private static int readVarInt(ByteBuf buf) {
        int value = 0;
        int shift = 0;
        byte b;
        do {
            b = buf.readByte();
            value |= (b & 0x7F) << shift;
            shift += 7;
        } while ((b & 0x80) != 0);
        return value;
    }
}
