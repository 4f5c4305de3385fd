package com.ixvitor.nationtrades.network;

import cpw.mods.fml.common.network.ByteBufUtils;
import cpw.mods.fml.common.network.simpleimpl.IMessage;
import cpw.mods.fml.common.network.simpleimpl.IMessageHandler;
import cpw.mods.fml.common.network.simpleimpl.MessageContext;

import com.ixvitor.nationtrades.trade.TradeManager;

import io.netty.buffer.ByteBuf;

public class MsgAction implements IMessage {
    public String action = "";
    public String value = "";
    public int index = -1;

    public MsgAction() {}

    public MsgAction(String action) {
        this(action, "", -1);
    }

    public MsgAction(String action, String value) {
        this(action, value, -1);
    }

    public MsgAction(String action, String value, int index) {
        this.action = action;
        this.value = value;
        this.index = index;
    }

    @Override
    public void fromBytes(ByteBuf buf) {
        action = ByteBufUtils.readUTF8String(buf);
        value = ByteBufUtils.readUTF8String(buf);
        index = buf.readInt();
    }

    @Override
    public void toBytes(ByteBuf buf) {
        ByteBufUtils.writeUTF8String(buf, action);
        ByteBufUtils.writeUTF8String(buf, value);
        buf.writeInt(index);
    }

    public static class Handler implements IMessageHandler<MsgAction, IMessage> {
        @Override
        public IMessage onMessage(MsgAction msg, MessageContext ctx) {
            // Passes the sending player's UUID along with the action
            TradeManager.enqueueAction(ctx.getServerHandler().field_147369_b.func_110124_au(), msg.action, msg.value, msg.index);
            return null;
        }
    }
}
