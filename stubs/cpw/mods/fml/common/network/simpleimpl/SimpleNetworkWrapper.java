// Stand-in for FML's SimpleNetworkWrapper: each message is written with toBytes into a netty buffer, read back
// with fromBytes into a new message, and handed to the handler registered for the receiving side.
package cpw.mods.fml.common.network.simpleimpl;

import cpw.mods.fml.relauncher.Side;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.network.NetHandlerPlayServer;

public class SimpleNetworkWrapper {
    private final Map<Class<?>, IMessageHandler<IMessage, ?>> serverHandlers = new HashMap<Class<?>, IMessageHandler<IMessage, ?>>();
    private final Map<Class<?>, IMessageHandler<IMessage, ?>> clientHandlers = new HashMap<Class<?>, IMessageHandler<IMessage, ?>>();

    @SuppressWarnings("unchecked")
    public <REQ extends IMessage, REPLY extends IMessage> void registerMessage(Class<? extends IMessageHandler<REQ, REPLY>> handler, Class<REQ> message, int discriminator, Side side) {
        try {
            (side == Side.SERVER ? serverHandlers : clientHandlers).put(message, (IMessageHandler<IMessage, ?>) handler.newInstance());
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
    }

    // To the player's client when one is attached, else kept with the player
    public void sendTo(IMessage message, EntityPlayerMP player) {
        IMessage received = transfer(message);
        if (player.client == null) {
            player.packets.add(received);
        } else if (clientHandlers.containsKey(received.getClass())) {
            Minecraft.serve(player.client);
            clientHandlers.get(received.getClass()).onMessage(received, new MessageContext(null));
        }
    }

    // From the client being served, as its player on the server
    public void sendToServer(IMessage message) {
        IMessage received = transfer(message);
        NetHandlerPlayServer connection = Minecraft.func_71410_x().func_147114_u().serverConnection;
        if (serverHandlers.containsKey(received.getClass())) {
            // The handler's reply is dropped, whereas FML sends a non-null reply back to the
            // sender.
            serverHandlers.get(received.getClass()).onMessage(received, new MessageContext(connection));
        }
    }

    private static IMessage transfer(IMessage message) {
        ByteBuf buf = Unpooled.buffer();
        message.toBytes(buf);
        try {
            IMessage received = message.getClass().newInstance();
            received.fromBytes(buf);
            return received;
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
    }
}
