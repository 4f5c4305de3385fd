package com.ixvitor.nationtrades.data;

import com.ixvitor.nationtrades.security.StringVault;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.CompressedStreamTools;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.nbt.NBTTagList;
import net.minecraft.nbt.NBTTagString;

/**
 * Persists per-player trade state to one compressed NBT file per player inside
 * a data directory, with an in-memory cache of loaded players.
 *
 * Writes go to a temporary file first, which then replaces the real file once
 * fully written.
 */
public final class TradeDataStore
{
    private static final Map<UUID, PlayerTradeData> cache = new ConcurrentHashMap<UUID, PlayerTradeData>();
    private static File dataDir;

    private TradeDataStore() {}

    public static void init(File worldDir)
    {
        dataDir = new File(worldDir, StringVault.decode("", 495949603));
        if (!dataDir.exists()) dataDir.mkdirs();
    }

    /**
     * Returns the trade state for a player, loading it from disk on first
     * access.
     */
    public static PlayerTradeData getForPlayer(EntityPlayerMP player)
    {
        return getOrLoad(player.func_110124_au(), player.func_70005_c_());
    }

    public static PlayerTradeData getOrLoad(UUID playerUuid, String playerName)
    {
        PlayerTradeData data = cache.get(playerUuid);
        if (data == null)
        {
            data = readFromDisk(playerUuid, playerName);
            cache.put(playerUuid, data);
        }
        if (playerName != null && !playerName.isEmpty()) data.name = playerName;
        return data;
    }

    private static PlayerTradeData readFromDisk(UUID playerUuid, String playerName)
    {
        PlayerTradeData data = new PlayerTradeData(playerUuid, playerName);
        File file = fileFor(playerUuid);
        if (file == null || !file.isFile()) return data;

        try
        {
            InputStream in = new BufferedInputStream(new FileInputStream(file));
            NBTTagCompound tag;
            try
            {
                tag = CompressedStreamTools.func_74796_a(in);
            }
            finally
            {
                in.close();
            }

            data.name = tag.func_74779_i(StringVault.decode("", -787447043));
            data.tradesEnabled = !tag.func_74764_b(StringVault.decode("", -533383156)) || tag.func_74767_n(StringVault.decode("", -533383156));

            NBTTagList blockedList = tag.func_150295_c(StringVault.decode("", -2135754274), 8);
            for (int i = 0; i < blockedList.func_74745_c(); i++)
            {
                try
                {
                    data.blockedPlayers.add(UUID.fromString(blockedList.func_150307_f(i)));
                }
                catch (Exception ignored) { }
            }

            NBTTagList vaultList = tag.func_150295_c(StringVault.decode("", -1168803277), 10);
            for (int i = 0; i < vaultList.func_74745_c(); i++)
            {
                NBTTagCompound itemTag = vaultList.func_150305_b(i);
                int slot = itemTag.func_74771_c(StringVault.decode("", -519325628)) & 0xFF;
                if (slot < data.vault.length) data.vault[slot] = ItemStack.func_77949_a(itemTag);
            }
        }
        catch (Exception e)
        {
            System.err.println(StringVault.decode("", -1150946422) + playerUuid + StringVault.decode("", -203679191) + e);
            file.renameTo(new File(file.getPath() + ".corrupt"));
        }
        return data;
    }

    public static synchronized void save(PlayerTradeData data)
    {
        File file = fileFor(data.uuid);
        if (file == null) return;

        try
        {
            NBTTagCompound tag = new NBTTagCompound();
            tag.func_74778_a(StringVault.decode("", -787447043), data.name);
            tag.func_74757_a(StringVault.decode("", -533383156), data.tradesEnabled);

            NBTTagList blockedList = new NBTTagList();
            for (UUID blocked : data.blockedPlayers)
            {
                blockedList.func_74742_a(new NBTTagString(blocked.toString()));
            }
            tag.func_74782_a(StringVault.decode("", -2135754274), blockedList);

            NBTTagList vaultList = new NBTTagList();
            for (int i = 0; i < data.vault.length; i++)
            {
                if (data.vault[i] == null) continue;
                NBTTagCompound itemTag = new NBTTagCompound();
                itemTag.func_74774_a(StringVault.decode("", -519325628), (byte) i);
                data.vault[i].func_77955_b(itemTag);
                vaultList.func_74742_a(itemTag);
            }
            tag.func_74782_a(StringVault.decode("", -1168803277), vaultList);

            File tmp = new File(file.getParentFile(), file.getName() + StringVault.decode("", -877522727));
            OutputStream out = new BufferedOutputStream(new FileOutputStream(tmp));
            try
            {
                CompressedStreamTools.func_74799_a(tag, out);
            }
            finally
            {
                out.close();
            }

            if (file.exists() && !file.delete()) throw new IOException(StringVault.decode("", 460842888));
            if (!tmp.renameTo(file)) throw new IOException(StringVault.decode("", -1076826027));
        }
        catch (Exception e)
        {
            System.err.println(StringVault.decode("", -345346490) + data.uuid + StringVault.decode("", 1054369813) + e);
        }
    }

    /**
     * Saves and drops a player's cached trade data.
     */
    public static void unload(UUID playerUuid)
    {
        PlayerTradeData data = cache.remove(playerUuid);
        if (data != null) save(data);
    }

    /** Saves every cached player. */
    public static void saveAll()
    {
        for (PlayerTradeData data : cache.values())
        {
            save(data);
        }
    }

    private static File fileFor(UUID playerUuid)
    {
        return dataDir == null ? null : new File(dataDir, playerUuid.toString() + StringVault.decode("", 519827869));
    }
}
