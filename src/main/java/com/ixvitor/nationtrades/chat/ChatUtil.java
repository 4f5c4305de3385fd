package com.ixvitor.nationtrades.chat;

import com.ixvitor.nationtrades.security.StringVault;

import net.minecraft.command.ICommandSender;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.event.ClickEvent;
import net.minecraft.util.ChatComponentText;
import net.minecraft.util.ChatStyle;
import net.minecraft.util.EnumChatFormatting;

public final class ChatUtil {

    private ChatUtil() {
    }

    public static String translateAmpersands(String s) {
        return s == null ? "" : s.replace('&', '\u00A7');
    }

    public static void sendMessage(ICommandSender target, String raw) {
        if (target == null) {
            return;
        }
        target.func_145747_a(new ChatComponentText(translateAmpersands(StringVault.decode("", 167408087) + raw)));
    }

    public static void sendConfirmPrompt(EntityPlayerMP player, String targetName) {
        ChatComponentText root = new ChatComponentText(translateAmpersands(StringVault.decode("", 747368803) + targetName + StringVault.decode("", 505222288)));

        ChatComponentText accept = new ChatComponentText(translateAmpersands(StringVault.decode("", 1144230152)));
        accept.func_150255_a(new ChatStyle()
                .func_150241_a(new ClickEvent(ClickEvent.Action.RUN_COMMAND, StringVault.decode("", -1043218267) + targetName))
                .func_150238_a(EnumChatFormatting.GREEN)
                .func_150227_a(true));

        ChatComponentText decline = new ChatComponentText(translateAmpersands(StringVault.decode("", -519667247)));
        decline.func_150255_a(new ChatStyle()
                .func_150241_a(new ClickEvent(ClickEvent.Action.RUN_COMMAND, StringVault.decode("", 382143956) + targetName))
                .func_150238_a(EnumChatFormatting.RED)
                .func_150227_a(true));

        root.func_150257_a(accept);
        root.func_150257_a(decline);
        player.func_145747_a(root);
    }
}
