/*
 * Server command that parses the /trade arguments and routes each form to TradeManager, or for
 * vault to this mod's GUI handler.
 */
package com.ixvitor.nationtrades.command;

import com.ixvitor.nationtrades.NationTrades;
import com.ixvitor.nationtrades.trade.TradeManager;

import net.minecraft.command.CommandBase;
import net.minecraft.command.ICommandSender;
import net.minecraft.command.WrongUsageException;
import net.minecraft.entity.player.EntityPlayerMP;

public class CommandTrade extends CommandBase {

    @Override
    public String func_71517_b() {
        return "trade";
    }

    @Override
    public String func_71518_a(ICommandSender sender) {
        return "/trade [player | accept <player> | deny <player> | history | vault]";
    }

    // Players only
    @Override
    public boolean func_71519_b(ICommandSender sender) {
        return sender instanceof EntityPlayerMP;
    }

    @Override
    public void func_71515_b(ICommandSender sender, String[] args) {
        // The cast relies on func_71519_b having refused any sender that is not an EntityPlayerMP.
        EntityPlayerMP player = (EntityPlayerMP) sender;
        if (args.length == 0) {
            TradeManager.sendTradeState(player);
        } else if (args.length == 2 && args[0].equalsIgnoreCase("accept")) {
            TradeManager.acceptTrade(player, args[1]);
        } else if (args.length == 2 && args[0].equalsIgnoreCase("deny")) {
            TradeManager.declineTrade(player, args[1]);
        } else if (args.length == 1 && args[0].equalsIgnoreCase("history")) {
            TradeManager.sendHistoryFirstPage(player);
        } else if (args.length == 1 && args[0].equalsIgnoreCase("vault")) {
            // The vault handler ignores coordinates, so zeros are passed.
            player.openGui(NationTrades.instance, NationTrades.GUI_VAULT, player.field_70170_p, 0, 0, 0);
        } else if (args.length == 1) {
            TradeManager.requestTrade(player, args[0]);
        } else {
            // Any other shape, such as three words or two words not starting with accept or deny,
            // throws with the usage text.
            throw new WrongUsageException(func_71518_a(sender));
        }
    }
}
