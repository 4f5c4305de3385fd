package com.ixvitor.nationtrades.network;

import cpw.mods.fml.common.network.ByteBufUtils;
import cpw.mods.fml.common.network.simpleimpl.IMessage;
import cpw.mods.fml.common.network.simpleimpl.IMessageHandler;
import cpw.mods.fml.common.network.simpleimpl.MessageContext;

import com.ixvitor.nationtrades.client.ClientMessageHandler;

import io.netty.buffer.ByteBuf;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.item.ItemStack;

public class MsgClientData implements IMessage {
    public String kind = "";
    public String json = "";
    public List<ItemStack> items = new ArrayList<ItemStack>();

    public MsgClientData() {}

    public MsgClientData(String kind, String json, List<ItemStack> items) {
        this.kind = kind;
        this.json = json;
        this.items = items == null ? new ArrayList<ItemStack>() : items;
    }

    @Override
    public void fromBytes(ByteBuf buf) {
        kind = ByteBufUtils.readUTF8String(buf);
        json = ByteBufUtils.readUTF8String(buf);
        int count = buf.readInt();
        // Clamp the item count read from the wire to 0..100
        count = Math.max(0, Math.min(100, count));
        for (int i = 0; i < count; i++) {
            items.add(ByteBufUtils.readItemStack(buf));
        }
    }

    @Override
    public void toBytes(ByteBuf buf) {
        ByteBufUtils.writeUTF8String(buf, kind);
        ByteBufUtils.writeUTF8String(buf, json);
        buf.writeInt(items.size());
        for (ItemStack stack : items) {
            ByteBufUtils.writeItemStack(buf, stack);
        }
    }

    public static class Handler implements IMessageHandler<MsgClientData, IMessage> {
        @Override
        public IMessage onMessage(final MsgClientData data, MessageContext ctx) {
            Minecraft.func_71410_x().func_152344_a(new Runnable() {
                @Override
                public void run() {
                    ClientMessageHandler.handlePacket(data);
                }
            });
            return null;
        }
    }
}
