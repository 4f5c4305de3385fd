package com.ixvitor.nationtrades.data;

import com.ixvitor.nationtrades.config.TradeConfig;

import java.util.LinkedHashSet;
import java.util.Set;
import java.util.UUID;

import net.minecraft.item.ItemStack;

/**
 * Mutable per-player trade state: the trade toggle, the block list, and the
 * vault of stored items.
 */
public class PlayerTradeData
{
    public final UUID uuid;

    /** Last known player name. */
    public String name;

    public boolean tradesEnabled = true;

    public final Set<UUID> blockedPlayers = new LinkedHashSet<UUID>();

    public final ItemStack[] vault = new ItemStack[TradeConfig.vaultSlots];

    public PlayerTradeData(UUID uuid, String name)
    {
        this.uuid = uuid;
        this.name = name == null ? "" : name;
    }
}
