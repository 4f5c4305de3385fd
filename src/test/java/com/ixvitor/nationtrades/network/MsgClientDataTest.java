/*
 * Writes MsgClientData with toBytes into a netty buffer and reads it back with fromBytes into a
 * new message, the same path the network wrapper takes. The second test writes the layout by hand:
 * the kind string, the JSON string, then an int item count ahead of the stacks. That hand-built
 * buffer lets a negative count reach the reader.
 */
package com.ixvitor.nationtrades.network;

import static com.ixvitor.nationtrades.TestServer.stack;
import static org.junit.Assert.*;

import cpw.mods.fml.common.network.ByteBufUtils;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.minecraft.item.ItemStack;

import org.junit.Test;

public class MsgClientDataTest {

    // Kind, JSON and stacks (empty slots included) come through the buffer unchanged
    @Test
    public void roundTrip() {
        ByteBuf buf = Unpooled.buffer();
        // The null in the middle must come back as null, so empty slots keep their positions in
        // the list.
        new MsgClientData("kind", "{\"a\":1}", Arrays.asList(stack("diamond", 3), null, stack("apple", 64))).toBytes(buf);
        MsgClientData read = new MsgClientData();
        read.fromBytes(buf);
        assertEquals("kind", read.kind);
        assertEquals("{\"a\":1}", read.json);
        assertEquals("[3xminecraft:diamond@0, null, 64xminecraft:apple@0]", read.items.toString());
    }

    // The item count read from the wire is clamped to 0..100
    @Test
    public void itemCountIsClamped() {
        List<ItemStack> many = new ArrayList<ItemStack>();
        for (int i = 0; i < 150; i++) {
            many.add(stack("dirt", 1));
        }
        ByteBuf buf = Unpooled.buffer();
        // 150 stacks go in and 100 must come back, so the size is cut when the message is read.
        new MsgClientData("k", "{}", many).toBytes(buf);
        MsgClientData read = new MsgClientData();
        read.fromBytes(buf);
        assertEquals(100, read.items.size());

        buf = Unpooled.buffer();
        ByteBufUtils.writeUTF8String(buf, "k");
        ByteBufUtils.writeUTF8String(buf, "{}");
        // No stacks follow the count of -7, so the reader must not try to read any.
        buf.writeInt(-7);
        read = new MsgClientData();
        read.fromBytes(buf);
        assertTrue(read.items.isEmpty());
    }
}
