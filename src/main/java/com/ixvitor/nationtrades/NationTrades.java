/*
 * Mod entry point that ties the trade system to the server lifecycle and serves the vault screen.
 * Pre-init loads the config from the mod configuration directory. Init registers the network
 * messages, lets the sided proxy do its client setup, subscribes this object to the FML bus for
 * tick and logout events, and registers it as its own GUI handler. Server start points the data
 * store and history at the current save root and registers /trade, and server stop hands over to
 * TradeManager.shutdown. Both GUI sides build the vault container the same way, from the player's
 * inventory and loaded trade data.
 */
package com.ixvitor.nationtrades;

import com.ixvitor.nationtrades.client.gui.GuiVault;
import com.ixvitor.nationtrades.command.CommandTrade;
import com.ixvitor.nationtrades.common.CommonProxy;
import com.ixvitor.nationtrades.config.TradeConfig;
import com.ixvitor.nationtrades.data.TradeDataStore;
import com.ixvitor.nationtrades.history.TradeHistory;
import com.ixvitor.nationtrades.inventory.TradeContainer;
import com.ixvitor.nationtrades.inventory.TradeInventory;
import com.ixvitor.nationtrades.network.NetworkChannel;
import com.ixvitor.nationtrades.trade.TradeManager;

import cpw.mods.fml.common.FMLCommonHandler;
import cpw.mods.fml.common.Mod;
import cpw.mods.fml.common.SidedProxy;
import cpw.mods.fml.common.event.FMLInitializationEvent;
import cpw.mods.fml.common.event.FMLPreInitializationEvent;
import cpw.mods.fml.common.event.FMLServerStartingEvent;
import cpw.mods.fml.common.event.FMLServerStoppingEvent;
import cpw.mods.fml.common.eventhandler.SubscribeEvent;
import cpw.mods.fml.common.gameevent.PlayerEvent;
import cpw.mods.fml.common.gameevent.TickEvent;
import cpw.mods.fml.common.network.IGuiHandler;
import cpw.mods.fml.common.network.NetworkRegistry;

import java.io.File;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.world.World;
import net.minecraftforge.common.DimensionManager;

@Mod(modid = ModInfo.MOD_ID, name = ModInfo.MOD_NAME, version = ModInfo.VERSION)
public class NationTrades implements IGuiHandler {
    /**
     * Id passed to openGui for the vault screen, and checked by both GUI handler methods.
     */
    public static final int GUI_VAULT = 0;

    @Mod.Instance(ModInfo.MOD_ID)
    public static NationTrades instance;

    @SidedProxy(clientSide = "com.ixvitor.nationtrades.common.ClientProxy", serverSide = "com.ixvitor.nationtrades.common.CommonProxy")
    public static CommonProxy proxy;

    @Mod.EventHandler
    public void preInit(FMLPreInitializationEvent event) {
        TradeConfig.load(event.getModConfigurationDirectory());
    }

    @Mod.EventHandler
    public void init(FMLInitializationEvent event) {
        NetworkChannel.registerMessages();
        proxy.registerClient();
        // This registration is what delivers onServerTick and onPlayerLogout, so without it
        // TradeManager.tick never runs.
        FMLCommonHandler.instance().bus().register(this);
        NetworkRegistry.INSTANCE.registerGuiHandler(this, this);
    }

    @Mod.EventHandler
    public void serverStarting(FMLServerStartingEvent event) {
        // Data store and history are pointed at the save root on every server start, so a new
        // server in another folder reads and writes that folder.
        File worldDir = DimensionManager.getCurrentSaveRootDirectory();
        TradeDataStore.init(worldDir);
        TradeHistory.init(worldDir);
        event.registerServerCommand(new CommandTrade());
    }

    @Mod.EventHandler
    public void serverStopping(FMLServerStoppingEvent event) {
        TradeManager.shutdown();
    }

    @SubscribeEvent
    public void onServerTick(TickEvent.ServerTickEvent event) {
        // Tick events fire in a START and an END phase, and filtering on END runs
        // TradeManager.tick once per server tick.
        if (event.phase == TickEvent.Phase.END) {
            TradeManager.tick();
        }
    }

    @SubscribeEvent
    public void onPlayerLogout(PlayerEvent.PlayerLoggedOutEvent event) {
        // The trade manager hears of the logout first, while the player's data is still loaded,
        // and the unload comes after it.
        TradeManager.onPlayerLogout(event.player.func_110124_au());
        TradeDataStore.unload(event.player.func_110124_au());
    }

    @Override
    public Object getServerGuiElement(int id, EntityPlayer player, World world, int x, int y, int z) {
        // Any id other than GUI_VAULT yields null, so no screen opens.
        return id == GUI_VAULT ? vaultContainer(player) : null;
    }

    @Override
    public Object getClientGuiElement(int id, EntityPlayer player, World world, int x, int y, int z) {
        // The client wraps a container built exactly as on the server, so both sides have the same
        // slot layout.
        return id == GUI_VAULT ? new GuiVault(vaultContainer(player)) : null;
    }

    /**
     * Each call fetches the player's trade data through getOrLoad and builds a new container over
     * it and the player's inventory.
     */
    private static TradeContainer vaultContainer(EntityPlayer player) {
        return new TradeContainer(player.field_71071_by, new TradeInventory(TradeDataStore.getOrLoad(player.func_110124_au(), player.func_70005_c_())));
    }
}
