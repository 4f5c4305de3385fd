/*
 * Runs server-side trading between players and a per-player item vault. Client actions are queued
 * by enqueueAction and drained in tick(), which dispatches them to handlers. Those handlers move
 * stacks between inventory and vault, manage trade requests, or drive a TradeSession. A request is
 * stored under the target's UUID until it is accepted, declined, expired or dropped on logout.
 * Accepting creates one TradeSession registered under both participants' UUIDs; its countdown,
 * advanced by tick(), either swaps the offered items into the vaults or ends in cancelTrade, which
 * returns them. All state is static and shared by every caller, and results reach clients as
 * packets that carry a kind string, JSON state and an item list.
 */
package com.ixvitor.nationtrades.trade;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.ixvitor.nationtrades.chat.ChatUtil;
import com.ixvitor.nationtrades.config.TradeConfig;
import com.ixvitor.nationtrades.data.PlayerTradeData;
import com.ixvitor.nationtrades.data.TradeDataStore;
import com.ixvitor.nationtrades.history.TradeHistory;
import com.ixvitor.nationtrades.network.MsgClientData;
import com.ixvitor.nationtrades.network.NetworkChannel;
import com.ixvitor.nationtrades.security.StringVault;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;

import net.minecraft.command.ICommandSender;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.item.ItemStack;
import net.minecraft.server.MinecraftServer;

public final class TradeManager
{
    /**
     * Keyed by the target's UUID, so each player holds at most one incoming request; a newer
     * request to the same target replaces the older one through put.
     */
    private static final Map<UUID, TradeRequest> pendingRequests = new ConcurrentHashMap<>();
    /**
     * Both participants map to the same TradeSession object, which is why tick() and shutdown()
     * collect the values into a HashSet before visiting each session once.
     */
    private static final Map<UUID, TradeSession> activeSessions = new ConcurrentHashMap<>();
    /**
     * Absolute end times in milliseconds, written when a session finishes or is cancelled; while
     * one is running, the player can neither send nor accept a trade.
     */
    private static final Map<UUID, Long> tradeCooldowns = new ConcurrentHashMap<>();
    /**
     * Absolute end times in milliseconds, written each time a player sends a request; they
     * throttle only the sending of requests.
     */
    private static final Map<UUID, Long> requestCooldowns = new ConcurrentHashMap<>();
    /**
     * A concurrent queue lets actions be added from any thread while tick() drains them.
     */
    private static final Queue<PendingAction> actionQueue = new ConcurrentLinkedQueue<>();

    /**
     * Everything is static, so the private constructor keeps the class from being instantiated.
     */
    private TradeManager()
    {
    }

    /**
     * Handling is deferred to tick(); the slot value means an inventory slot, vault slot, offer
     * index or history page depending on the action.
     */
    public static void enqueueAction(UUID playerId, String action, String argument, int slot)
    {
        actionQueue.add(new PendingAction(playerId, action, argument, slot));
    }

    /**
     * The order is fixed: drain queued actions, purge expired requests, then advance session
     * countdowns, so a countdown can see confirmations toggled by actions in the same tick.
     */
    public static void tick()
    {
        // Handle at most 200 queued actions per tick
        PendingAction action;
        int processed = 0;
        // The count is tested before poll(), and && short-circuits, so once 200 actions have run
        // no further action is removed; it stays queued for the next tick instead of being lost.
        while (processed < 200 && (action = actionQueue.poll()) != null) {
            processed++;
            // An action whose player is no longer online is still consumed from the queue and
            // discarded.
            EntityPlayerMP player = findOnlinePlayer(action.playerId);
            if (player != null) {
                handleAction(player, action.action, action.argument, action.slot);
            }
        }

        long now = System.currentTimeMillis();
        // Iterates a snapshot and removes by toPlayer because the map is keyed by the target, not
        // the sender.
        for (TradeRequest request : new ArrayList<>(pendingRequests.values())) {
            if (request.expiresAt < now) {
                pendingRequests.remove(request.toPlayer);
            }
        }
        // Session ticks may finish or cancel a session and remove it from activeSessions, so a
        // snapshot is iterated rather than the live map.
        for (TradeSession session : new HashSet<>(activeSessions.values())) {
            session.tick(now);
        }
    }

    /**
     * A player inside a session gets the session view instead of the lobby state. Otherwise the
     * lobby state holds the trades-enabled flag, vault size, a fixed 36, other online players and
     * the block list. The item list is the vault stacks followed by the inventory stacks, with
     * nulls kept so every position matches its slot.
     */
    public static void sendTradeState(EntityPlayerMP player)
    {
        if (activeSessions.containsKey(player.func_110124_au())) {
            notifySession(activeSessions.get(player.func_110124_au()));
            return;
        }

        JsonObject state = new JsonObject();
        PlayerTradeData data = TradeDataStore.getForPlayer(player);
        state.addProperty(StringVault.decode("", 76158066), data.tradesEnabled);
        state.addProperty(StringVault.decode("", 693997226), TradeConfig.vaultSlots);
        state.addProperty(StringVault.decode("", 1785992343), 36);

        JsonArray online = new JsonArray();
        // The requesting player is skipped, so only other online players can be picked.
        for (EntityPlayerMP other : onlinePlayers()) {
            if (other.func_110124_au().equals(player.func_110124_au())) {
                continue;
            }
            JsonObject entry = new JsonObject();
            entry.addProperty(StringVault.decode("", 2085755705), other.func_70005_c_());
            entry.addProperty(StringVault.decode("", -1149969054), other.func_110124_au().toString());
            online.add(entry);
        }
        state.add(StringVault.decode("", 329624759), online);

        JsonArray blocked = new JsonArray();
        for (UUID uuid : data.blockedPlayers) {
            JsonObject entry = new JsonObject();
            // A blocked player who is offline is listed with the UUID string in place of a name.
            EntityPlayerMP blockedPlayer = findOnlinePlayer(uuid);
            entry.addProperty(StringVault.decode("", -178069320), uuid.toString());
            entry.addProperty(StringVault.decode("", 2102466138), blockedPlayer == null ? uuid.toString() : blockedPlayer.func_70005_c_());
            blocked.add(entry);
        }
        state.add(StringVault.decode("", 1963537704), blocked);

        List<ItemStack> items = new ArrayList<>();
        for (ItemStack stack : data.vault) {
            items.add(stack == null ? null : stack.func_77946_l());
        }
        for (ItemStack stack : player.field_71071_by.field_70462_a) {
            items.add(stack == null ? null : stack.func_77946_l());
        }
        sendTradePacket(player, StringVault.decode("", 1261418853), state, items);
    }

    public static void sendHistoryFirstPage(EntityPlayerMP player)
    {
        sendHistoryPage(player, 0);
    }

    /**
     * Only operators receive history; others get a chat message. Pages hold 10 entries, the
     * requested page is clamped into range, and the current item block list is sent with the page.
     * The item list is empty.
     */
    public static void sendHistoryPage(EntityPlayerMP player, int page)
    {
        if (!isServerOperator(player)) {
            ChatUtil.sendMessage(player, StringVault.decode("", 1401990045));
            return;
        }

        // At least one page is reported even with no history. Example: 25 entries give ceil(2.5) =
        // 3 pages, so a request for page 7 becomes 2 and page -1 becomes 0.
        int totalPages = Math.max(1, (int) Math.ceil(TradeHistory.size() / 10.0));
        int safePage = Math.max(0, Math.min(totalPages - 1, page));
        JsonObject history = new JsonObject();
        history.addProperty(StringVault.decode("", -1158634850), safePage);
        history.addProperty(StringVault.decode("", -2084159359), totalPages);
        history.addProperty(StringVault.decode("", 1303020633), TradeHistory.size());
        history.add(StringVault.decode("", 1749432154), TradeHistory.page(safePage, 10));
        JsonArray blocked = new JsonArray();
        for (String item : TradeConfig.blocked()) {
            blocked.add(new JsonPrimitive(item));
        }
        history.add(StringVault.decode("", -1327255809), blocked);
        sendTradePacket(player, StringVault.decode("", 1730710331), history, new ArrayList<ItemStack>());
    }

    /**
     * Checks run in order and stop at the first failure: target online and not the sender, no
     * running trade cooldown, no running request cooldown, target accepts trades, no block in
     * either direction, neither player in a session. Only then are the request and the sender's
     * request cooldown stored and both players notified.
     */
    public static void requestTrade(EntityPlayerMP player, String targetName)
    {
        EntityPlayerMP target = findOnlinePlayerByName(targetName);
        if (target == null || target == player) {
            ChatUtil.sendMessage(player, StringVault.decode("", 1944167287));
            return;
        }

        long now = System.currentTimeMillis();
        if (remainingCooldownMillis(tradeCooldowns, player.func_110124_au(), now) > 0) {
            // The remaining time is shown in whole seconds rounded up, so 1500 ms is reported as
            // 2.
            ChatUtil.sendMessage(player, StringVault.decode("", 1593626145) + toSecondsRoundedUp(remainingCooldownMillis(tradeCooldowns, player.func_110124_au(), now)) + StringVault.decode("", -516118269));
            return;
        }
        if (remainingCooldownMillis(requestCooldowns, player.func_110124_au(), now) > 0) {
            ChatUtil.sendMessage(player, StringVault.decode("", 62702543));
            return;
        }

        PlayerTradeData senderData = TradeDataStore.getForPlayer(player);
        PlayerTradeData targetData = TradeDataStore.getForPlayer(target);
        if (!targetData.tradesEnabled) {
            ChatUtil.sendMessage(player, StringVault.decode("", 440944254));
            return;
        }
        if (targetData.blockedPlayers.contains(player.func_110124_au()) || senderData.blockedPlayers.contains(target.func_110124_au())) {
            ChatUtil.sendMessage(player, StringVault.decode("", 1873553765));
            return;
        }
        if (activeSessions.containsKey(player.func_110124_au()) || activeSessions.containsKey(target.func_110124_au())) {
            ChatUtil.sendMessage(player, StringVault.decode("", 1331613950));
            return;
        }

        // Expiry is an absolute time; for example, a requestExpirySeconds of 30 gives now + 30000.
        // Any earlier request to the same target is overwritten.
        pendingRequests.put(target.func_110124_au(), new TradeRequest(player.func_110124_au(), target.func_110124_au(), now + TradeConfig.requestExpirySeconds * 1000L));
        requestCooldowns.put(player.func_110124_au(), now + TradeConfig.requestCooldownSeconds * 1000L);
        ChatUtil.sendMessage(player, StringVault.decode("", -1630332078) + target.func_70005_c_() + StringVault.decode("", 512272175));
        ChatUtil.sendConfirmPrompt(target, player.func_70005_c_());
    }

    /**
     * The stored request must come from the named sender and must not have expired. The expiry
     * check here covers requests that tick() has not purged yet. On success the session is
     * registered under both UUIDs before either player is notified.
     */
    public static void acceptTrade(EntityPlayerMP player, String senderName)
    {
        EntityPlayerMP sender = findOnlinePlayerByName(senderName);
        TradeRequest request = pendingRequests.get(player.func_110124_au());
        long now = System.currentTimeMillis();
        if (sender == null || request == null || !request.fromPlayer.equals(sender.func_110124_au()) || request.expiresAt < now) {
            ChatUtil.sendMessage(player, StringVault.decode("", -106690589));
            return;
        }
        // A running cooldown on either player rejects the accept but leaves the request stored, so
        // it can still be accepted later if it has not expired.
        if (remainingCooldownMillis(tradeCooldowns, sender.func_110124_au(), now) > 0 || remainingCooldownMillis(tradeCooldowns, player.func_110124_au(), now) > 0) {
            ChatUtil.sendMessage(player, StringVault.decode("", 2041043444));
            return;
        }
        // The request is consumed here, before the remaining checks, so any later refusal also
        // discards it.
        pendingRequests.remove(player.func_110124_au());

        PlayerTradeData senderData = TradeDataStore.getForPlayer(sender);
        PlayerTradeData targetData = TradeDataStore.getForPlayer(player);
        // Trade settings and block lists are checked again because either player may have changed
        // them after the request was sent.
        if (!targetData.tradesEnabled || senderData.blockedPlayers.contains(player.func_110124_au()) || targetData.blockedPlayers.contains(sender.func_110124_au())) {
            ChatUtil.sendMessage(player, StringVault.decode("", -535182782));
            return;
        }
        if (activeSessions.containsKey(sender.func_110124_au()) || activeSessions.containsKey(player.func_110124_au())) {
            return;
        }

        TradeSession session = new TradeSession(sender, player);
        activeSessions.put(sender.func_110124_au(), session);
        activeSessions.put(player.func_110124_au(), session);
        notifySession(session);
        ChatUtil.sendMessage(sender, StringVault.decode("", 461948999) + player.func_70005_c_() + StringVault.decode("", -1617228397));
    }

    /**
     * Does nothing unless the stored request came from the named online sender. A successful
     * decline removes the request and messages both players.
     */
    public static void declineTrade(EntityPlayerMP player, String senderName)
    {
        TradeRequest request = pendingRequests.get(player.func_110124_au());
        EntityPlayerMP sender = findOnlinePlayerByName(senderName);
        if (request != null && sender != null && request.fromPlayer.equals(sender.func_110124_au())) {
            pendingRequests.remove(player.func_110124_au());
            ChatUtil.sendMessage(sender, StringVault.decode("", 1515926027) + player.func_70005_c_() + StringVault.decode("", 2111236054));
            ChatUtil.sendMessage(player, StringVault.decode("", -561651082));
        }
    }

    /**
     * Dispatches on the action string; the first matching branch wins, and an unknown action does
     * nothing. Session actions are ignored when the player is not in a session. The block-held and
     * unblock actions require operator status, and without it they fall through and do nothing.
     * The history action relies on sendHistoryPage's own operator check.
     */
    private static void handleAction(EntityPlayerMP player, String action, String arg, int slot)
    {
        if (StringVault.decode("", 92031484).equals(action)) {
            sendTradeState(player);
        } else if (StringVault.decode("", -1186846319).equals(action)) {
            stashItem(player, slot);
        } else if (StringVault.decode("", 1961361411).equals(action)) {
            retrieveItem(player, slot);
        } else if (StringVault.decode("", -1767112722).equals(action)) {
            sendTradeState(player);
        } else if (StringVault.decode("", -2018283572).equals(action)) {
            viewVault(player, arg);
        } else if (StringVault.decode("", 1461340284).equals(action)) {
            requestTrade(player, arg);
        } else if (StringVault.decode("", 366399969).equals(action)) {
            PlayerTradeData data = TradeDataStore.getForPlayer(player);
            // The toggled flag is saved at once and the lobby state is re-sent so the client shows
            // it.
            data.tradesEnabled = !data.tradesEnabled;
            TradeDataStore.save(data);
            sendTradeState(player);
        } else if (StringVault.decode("", 1657327898).equals(action)) {
            // Only a player who is online can be blocked by name, and the UUID is stored rather
            // than the name.
            EntityPlayerMP target = findOnlinePlayerByName(arg);
            if (target != null) {
                TradeDataStore.getForPlayer(player).blockedPlayers.add(target.func_110124_au());
                TradeDataStore.save(TradeDataStore.getForPlayer(player));
                ChatUtil.sendMessage(player, StringVault.decode("", -603978839) + target.func_70005_c_());
                sendTradeState(player);
            }
        } else if (StringVault.decode("", -1845283916).equals(action)) {
            // The argument must be a UUID string; UUID.fromString throws on anything else before
            // any removal, and the catch leaves the block list unchanged.
            try {
                TradeDataStore.getForPlayer(player).blockedPlayers.remove(UUID.fromString(arg));
                TradeDataStore.save(TradeDataStore.getForPlayer(player));
                sendTradeState(player);
            } catch (Exception ignored) {
            }
        } else if (StringVault.decode("", -1147245439).equals(action) || StringVault.decode("", 1175307677).equals(action) || StringVault.decode("", 784428836).equals(action) || StringVault.decode("", -1108403519).equals(action)) {
            // Looked up once for all four session actions; players who are not trading are
            // ignored.
            TradeSession session = activeSessions.get(player.func_110124_au());
            if (session == null) {
                return;
            }
            if (StringVault.decode("", -1147245439).equals(action)) {
                session.offerItem(player, slot);
            } else if (StringVault.decode("", 1175307677).equals(action)) {
                session.removeOffer(player, slot);
            } else if (StringVault.decode("", 784428836).equals(action)) {
                session.toggleConfirm(player);
            } else {
                session.cancelTrade(StringVault.decode("", -1535412922) + player.func_70005_c_());
            }
        } else if (StringVault.decode("", 2089098982).equals(action)) {
            sendHistoryPage(player, slot);
        } else if (StringVault.decode("", 1988474433).equals(action) && isServerOperator(player)) {
            // A null stack sends a message instead of blocking anything; the first history page is
            // re-sent in both cases.
            ItemStack held = player.func_70694_bm();
            if (held == null) {
                ChatUtil.sendMessage(player, StringVault.decode("", 1347041293));
            } else {
                TradeConfig.block(held);
                ChatUtil.sendMessage(player, StringVault.decode("", 622405937) + TradeConfig.itemName(held));
            }
            sendHistoryPage(player, 0);
        } else if (StringVault.decode("", 1312960784).equals(action) && isServerOperator(player)) {
            TradeConfig.unblock(arg);
            sendHistoryPage(player, 0);
        }
    }

    /**
     * Moves a whole inventory stack into the vault. This is refused while the player is trading,
     * for an out-of-range or empty slot, or for a blocked item.
     */
    private static void stashItem(EntityPlayerMP player, int slot)
    {
        if (activeSessions.containsKey(player.func_110124_au()) || slot < 0 || slot >= player.field_71071_by.field_70462_a.length) {
            return;
        }
        ItemStack stack = player.field_71071_by.field_70462_a[slot];
        if (stack == null) {
            return;
        }
        if (TradeConfig.isBlocked(stack)) {
            ChatUtil.sendMessage(player, StringVault.decode("", -1569370081));
            return;
        }

        PlayerTradeData data = TradeDataStore.getForPlayer(player);
        // The stack is inserted into a copied vault and written back only when insertion succeeds.
        // insertStack can part-merge before failing, so a full vault leaves both the vault and the
        // inventory unchanged.
        ItemStack[] vault = copyStacks(data.vault);
        if (!insertStack(vault, stack.func_77946_l())) {
            ChatUtil.sendMessage(player, StringVault.decode("", 1764786515));
            return;
        }
        // Only after the vault holds the stack is the inventory slot cleared, then the inventory
        // and container are updated, the data saved and the state re-sent.
        System.arraycopy(vault, 0, data.vault, 0, data.vault.length);
        player.field_71071_by.field_70462_a[slot] = null;
        player.field_71071_by.func_70296_d();
        player.field_71069_bz.func_75142_b();
        TradeDataStore.save(data);
        sendTradeState(player);
    }

    /**
     * The reverse of stashItem: the slot is bounded by TradeConfig.vaultSlots and the stack goes
     * into a copy of the inventory, written back only on success.
     */
    private static void retrieveItem(EntityPlayerMP player, int slot)
    {
        if (activeSessions.containsKey(player.func_110124_au()) || slot < 0 || slot >= TradeConfig.vaultSlots) {
            return;
        }
        PlayerTradeData data = TradeDataStore.getForPlayer(player);
        ItemStack stack = data.vault[slot];
        if (stack == null) {
            return;
        }

        ItemStack[] inventory = copyStacks(player.field_71071_by.field_70462_a);
        if (!insertStack(inventory, stack.func_77946_l())) {
            ChatUtil.sendMessage(player, StringVault.decode("", -1471330377));
            return;
        }
        System.arraycopy(inventory, 0, player.field_71071_by.field_70462_a, 0, player.field_71071_by.field_70462_a.length);
        // The vault slot is cleared only after the inventory copy has been written back, so a
        // failed insert never drops the stack.
        data.vault[slot] = null;
        player.field_71071_by.func_70296_d();
        player.field_71069_bz.func_75142_b();
        TradeDataStore.save(data);
        sendTradeState(player);
    }

    /**
     * Sends the named online player's vault stacks, null slots kept, together with that player's
     * name, to the requesting player.
     */
    private static void viewVault(EntityPlayerMP player, String targetName)
    {
        EntityPlayerMP target = findOnlinePlayerByName(targetName);
        if (target == null) {
            ChatUtil.sendMessage(player, StringVault.decode("", -1758673559));
            return;
        }
        PlayerTradeData data = TradeDataStore.getForPlayer(target);
        JsonObject state = new JsonObject();
        state.addProperty(StringVault.decode("", 284570822), target.func_70005_c_());
        List<ItemStack> items = new ArrayList<>();
        for (ItemStack stack : data.vault) {
            items.add(stack == null ? null : stack.func_77946_l());
        }
        sendTradePacket(player, StringVault.decode("", -2102250757), state, items);
    }

    private static void notifySession(TradeSession session)
    {
        session.refreshBoth();
    }

    private static void sendTradePacket(EntityPlayerMP player, String kind, JsonObject state, List<ItemStack> items)
    {
        // The state travels as JSON text beside the item list inside a single message.
        NetworkChannel.channel.sendTo(new MsgClientData(kind, state.toString(), items), player);
    }

    /**
     * Cancelling the session returns offered items to both vaults. The player's incoming request
     * and every request the player sent are then removed. Cooldown entries are left in place.
     */
    public static void onPlayerLogout(UUID uuid)
    {
        TradeSession session = activeSessions.get(uuid);
        if (session != null) {
            session.cancelTrade(StringVault.decode("", -1423627986));
        }
        pendingRequests.remove(uuid);
        for (TradeRequest request : new ArrayList<>(pendingRequests.values())) {
            if (request.fromPlayer.equals(uuid)) {
                pendingRequests.remove(request.toPlayer);
            }
        }
    }

    /**
     * Sessions are cancelled first, so offered items return to their vaults before saveAll
     * persists everything.
     */
    public static void shutdown()
    {
        for (TradeSession session : new HashSet<>(activeSessions.values())) {
            session.cancelTrade(StringVault.decode("", -668064310));
        }
        TradeDataStore.saveAll();
    }

    /**
     * The item goes back to its original vault slot if that slot is in range and still empty.
     * Otherwise insertStack merges it into matching stacks or puts it in the first free slot.
     */
    private static void returnOfferedItem(PlayerTradeData data, OfferedItem item)
    {
        if (item.slot >= 0 && item.slot < data.vault.length && data.vault[item.slot] == null) {
            data.vault[item.slot] = item.stack;
        } else {
            insertStack(data.vault, item.stack);
        }
    }

    /**
     * Inserts copies of the items into the given array and changes it in place, stopping at the
     * first failure. Callers pass a scratch copy, and on success that copy is the resulting vault.
     */
    private static boolean canFitAll(ItemStack[] inventory, List<ItemStack> items)
    {
        for (ItemStack item : items) {
            if (!insertStack(inventory, item.func_77946_l())) {
                return false;
            }
        }
        return true;
    }

    /**
     * Two passes: first the stack is merged into matching stacks, then any rest is placed in the
     * first empty slot. Example: a matching stack of 60 with a limit of 64 takes 4 of an incoming
     * 10, and the remaining 6 go into the first null slot as the same object. It returns false
     * only when some amount is left and no slot is empty, and merges already made are kept, which
     * is why callers work on copies.
     */
    private static boolean insertStack(ItemStack[] inventory, ItemStack stack)
    {
        for (int i = 0; i < inventory.length; i++) {
            ItemStack existing = inventory[i];
            if (existing != null && existing.func_77969_a(stack) && ItemStack.func_77970_a(existing, stack)) {
                // Room is the smaller of the stack's own limit and 64, minus the current size; if
                // it is zero or negative, move is not positive and the slot is skipped.
                int room = Math.min(existing.func_77976_d(), 64) - existing.field_77994_a;
                int move = Math.min(stack.field_77994_a, room);
                if (move > 0) {
                    existing.field_77994_a += move;
                    stack.field_77994_a -= move;
                    if (stack.field_77994_a <= 0) {
                        return true;
                    }
                }
            }
        }
        for (int i = 0; i < inventory.length; i++) {
            if (inventory[i] == null) {
                inventory[i] = stack;
                return true;
            }
        }
        return false;
    }

    /**
     * A new array of the same length is returned, with nulls kept at their positions and each
     * stack duplicated, so changes to it leave the source alone.
     */
    private static ItemStack[] copyStacks(ItemStack[] stacks)
    {
        ItemStack[] copy = new ItemStack[stacks.length];
        for (int i = 0; i < stacks.length; i++) {
            copy[i] = stacks[i] == null ? null : stacks[i].func_77946_l();
        }
        return copy;
    }

    private static List<ItemStack> copyOfferItems(List<OfferedItem> items)
    {
        List<ItemStack> stacks = new ArrayList<>();
        for (OfferedItem item : items) {
            stacks.add(item.stack.func_77946_l());
        }
        return stacks;
    }

    /**
     * Returns 0 when no entry exists or it has passed; for example, an end time of now + 2500
     * gives 2500. Entries are never removed here.
     */
    private static long remainingCooldownMillis(Map<UUID, Long> cooldowns, UUID uuid, long now)
    {
        Long until = cooldowns.get(uuid);
        return until == null ? 0 : Math.max(0, until - now);
    }

    /**
     * At least 1 is returned; 1 ms and 1000 ms both give 1, and 1001 ms gives 2.
     */
    private static int toSecondsRoundedUp(long millis)
    {
        return Math.max(1, (int) Math.ceil(millis / 1000.0));
    }

    private static EntityPlayerMP findOnlinePlayerByName(String name)
    {
        return MinecraftServer.func_71276_C().func_71203_ab().func_152612_a(name);
    }

    /**
     * A linear scan of the online players; returns null when the UUID is not online.
     */
    private static EntityPlayerMP findOnlinePlayer(UUID uuid)
    {
        for (EntityPlayerMP player : onlinePlayers()) {
            if (player.func_110124_au().equals(uuid)) {
                return player;
            }
        }
        return null;
    }

    /**
     * A copy of the server's list, so callers iterate a stable snapshot.
     */
    private static List<EntityPlayerMP> onlinePlayers()
    {
        return new ArrayList<>(MinecraftServer.func_71276_C().func_71203_ab().field_72404_b);
    }

    private static boolean isServerOperator(EntityPlayerMP player)
    {
        return MinecraftServer.func_71276_C().func_71203_ab().func_152596_g(player.func_146103_bH());
    }

    /**
     * Holds one two-player trade. Offered stacks are taken out of the owners' vaults and held in
     * the offer lists together with their source slots. Any change to an offer clears both
     * confirmations. The finished flag makes finalizeTrade and cancelTrade settle the session
     * once. Participants are tracked by UUID, so a player who goes offline is skipped when
     * messages are sent.
     */
    private static class TradeSession
    {
        final UUID initiatorId;
        final UUID targetId;
        final String initiatorName;
        final String targetName;
        final List<OfferedItem> initiatorOffers = new ArrayList<>();
        final List<OfferedItem> targetOffers = new ArrayList<>();
        boolean initiatorConfirmed;
        boolean targetConfirmed;
        /**
         * Zero means no countdown; otherwise it is the millisecond time when both players
         * confirmed.
         */
        long confirmStartTime;
        // -2 never matches a real countdown value, so the next tick always refreshes
        int lastCountdownSeconds = -2;
        /**
         * Per-player next-allowed time for offer changes, private to this session.
         */
        final Map<UUID, Long> mutationCooldowns = new HashMap<>();
        /**
         * Once set, cancelTrade and tick() return immediately, and offer, remove and confirm
         * actions are ignored.
         */
        boolean finished;

        TradeSession(EntityPlayerMP initiator, EntityPlayerMP target)
        {
            this.initiatorId = initiator.func_110124_au();
            this.targetId = target.func_110124_au();
            this.initiatorName = initiator.func_70005_c_();
            this.targetName = target.func_70005_c_();
        }

        /**
         * Checks run in order: finished, cooldown, slot range, offer limit, empty slot, blocked
         * item. On success the stack leaves the vault and is held with its slot, and both
         * confirmations reset. The vault change is not saved here; finalizeTrade or cancelTrade
         * saves it.
         */
        void offerItem(EntityPlayerMP player, int slot)
        {
            // checkCooldown runs before the other checks and starts a new cooldown on success, so
            // a request that a later check rejects still uses up the player's cooldown.
            if (finished || !checkCooldown(player) || slot < 0 || slot >= TradeConfig.vaultSlots) {
                return;
            }
            List<OfferedItem> offers = itemsOf(player);
            if (offers.size() >= TradeConfig.offerSlots) {
                ChatUtil.sendMessage(player, StringVault.decode("", 1236423909));
                return;
            }
            PlayerTradeData data = TradeDataStore.getForPlayer(player);
            ItemStack stack = data.vault[slot];
            if (stack == null) {
                return;
            }
            if (TradeConfig.isBlocked(stack)) {
                ChatUtil.sendMessage(player, StringVault.decode("", 463944229));
                return;
            }

            data.vault[slot] = null;
            offers.add(new OfferedItem(stack, slot));
            resetConfirmations();
        }

        /**
         * offerIndex indexes the player's own offer list; the removed item returns to the vault
         * through returnOfferedItem, and both confirmations reset.
         */
        void removeOffer(EntityPlayerMP player, int offerIndex)
        {
            if (finished || !checkCooldown(player)) {
                return;
            }
            List<OfferedItem> offers = itemsOf(player);
            if (offerIndex < 0 || offerIndex >= offers.size()) {
                return;
            }
            OfferedItem item = offers.remove(offerIndex);
            returnOfferedItem(TradeDataStore.getForPlayer(player), item);
            resetConfirmations();
        }

        /**
         * Succeeding has a side effect: it stores the next allowed time. For example, with
         * mutationCooldownSeconds of 2, an action at time T blocks further changes until T + 2000.
         */
        boolean checkCooldown(EntityPlayerMP player)
        {
            long now = System.currentTimeMillis();
            long until = mutationCooldowns.containsKey(player.func_110124_au()) ? mutationCooldowns.get(player.func_110124_au()) : 0L;
            if (until > now) {
                ChatUtil.sendMessage(player, StringVault.decode("", -2068715083) + toSecondsRoundedUp(until - now) + StringVault.decode("", 764297290));
                return false;
            }
            mutationCooldowns.put(player.func_110124_au(), now + TradeConfig.mutationCooldownSeconds * 1000L);
            return true;
        }

        /**
         * Refused when neither side has offered anything. Any caller whose UUID is not the
         * initiator's toggles the target's flag. When both flags end up true the countdown starts;
         * otherwise it is cleared.
         */
        void toggleConfirm(EntityPlayerMP player)
        {
            if (finished) {
                return;
            }
            if (initiatorOffers.isEmpty() && targetOffers.isEmpty()) {
                ChatUtil.sendMessage(player, StringVault.decode("", -1099610446));
                return;
            }
            if (player.func_110124_au().equals(initiatorId)) {
                initiatorConfirmed = !initiatorConfirmed;
            } else {
                targetConfirmed = !targetConfirmed;
            }

            if (initiatorConfirmed && targetConfirmed) {
                confirmStartTime = System.currentTimeMillis();
                lastCountdownSeconds = -2;
                ChatUtil.sendMessage(findOnlinePlayer(initiatorId), StringVault.decode("", -852225086));
                ChatUtil.sendMessage(findOnlinePlayer(targetId), StringVault.decode("", 1451033750));
            } else {
                confirmStartTime = 0;
                lastCountdownSeconds = -2;
            }
            refreshBoth();
        }

        /**
         * Called after every offer change, so a changed offer always needs fresh confirmation from
         * both players and any running countdown stops.
         */
        void resetConfirmations()
        {
            targetConfirmed = false;
            initiatorConfirmed = false;
            confirmStartTime = 0;
            refreshBoth();
        }

        /**
         * Advances a running countdown. Example: with confirmationSeconds of 5 and a start at T,
         * time T + 2300 gives 3 seconds left. Clients are refreshed only when that whole-second
         * value changes, and the trade is finalized at T + 5000 or later.
         */
        void tick(long now)
        {
            if (finished || confirmStartTime <= 0) {
                return;
            }
            // If either flag was cleared while a start time was still set, the countdown is
            // stopped and both views are refreshed.
            if (!initiatorConfirmed || !targetConfirmed) {
                confirmStartTime = 0;
                lastCountdownSeconds = -2;
                refreshBoth();
                return;
            }

            int seconds = Math.max(0, TradeConfig.confirmationSeconds - (int) ((now - confirmStartTime) / 1000L));
            if (seconds != lastCountdownSeconds) {
                lastCountdownSeconds = seconds;
                refreshBoth();
            }
            if (now - confirmStartTime >= TradeConfig.confirmationSeconds * 1000L) {
                finalizeTrade();
            }
        }

        /**
         * Offers are checked against the block list again, because an operator can block items
         * during the countdown, and any blocked item cancels the whole trade. Each side's incoming
         * items are fitted into copies of the vaults. If either copy runs out of space,
         * confirmations are cleared and the session stays open. Otherwise the copies become the
         * vaults and are saved.
         */
        void finalizeTrade()
        {
            for (OfferedItem item : initiatorOffers) {
                if (TradeConfig.isBlocked(item.stack)) {
                    cancelTrade(StringVault.decode("", 1260316910));
                    return;
                }
            }
            for (OfferedItem item : targetOffers) {
                if (TradeConfig.isBlocked(item.stack)) {
                    cancelTrade(StringVault.decode("", -435298437));
                    return;
                }
            }

            PlayerTradeData initiatorData = TradeDataStore.getOrLoad(initiatorId, initiatorName);
            PlayerTradeData targetData = TradeDataStore.getOrLoad(targetId, targetName);
            ItemStack[] initiatorVault = copyStacks(initiatorData.vault);
            ItemStack[] targetVault = copyStacks(targetData.vault);

            // Each vault copy takes the other side's offers; offered items already left their
            // owners' vaults in offerItem, so nothing has to be removed here.
            if (!canFitAll(initiatorVault, copyOfferItems(targetOffers)) || !canFitAll(targetVault, copyOfferItems(initiatorOffers))) {
                ChatUtil.sendMessage(findOnlinePlayer(initiatorId), StringVault.decode("", -1094631569));
                ChatUtil.sendMessage(findOnlinePlayer(targetId), StringVault.decode("", 1042897434));
                targetConfirmed = false;
                initiatorConfirmed = false;
                confirmStartTime = 0;
                lastCountdownSeconds = -2;
                refreshBoth();
                return;
            }

            // Only TradeConfig.vaultSlots entries are copied back into each stored vault.
            System.arraycopy(initiatorVault, 0, initiatorData.vault, 0, TradeConfig.vaultSlots);
            System.arraycopy(targetVault, 0, targetData.vault, 0, TradeConfig.vaultSlots);
            TradeDataStore.save(initiatorData);
            TradeDataStore.save(targetData);
            TradeHistory.record(initiatorName, targetName, copyOfferItems(initiatorOffers), copyOfferItems(targetOffers));
            // The session is marked finished and both cooldowns are set before it is unregistered
            // and the players are notified.
            finished = true;
            setTradeCooldowns();
            activeSessions.remove(initiatorId);
            activeSessions.remove(targetId);
            sendMessage(findOnlinePlayer(initiatorId), StringVault.decode("", 2056594762));
            sendMessage(findOnlinePlayer(targetId), StringVault.decode("", -1290432730));
        }

        /**
         * finished is set first, so a second call, such as from logout and then shutdown, returns
         * at once. Offered items go back to their owners, both players get the trade cooldown even
         * on a cancel, and each message ends with the given reason.
         */
        void cancelTrade(String reason)
        {
            if (finished) {
                return;
            }
            finished = true;
            PlayerTradeData initiatorData = TradeDataStore.getOrLoad(initiatorId, initiatorName);
            PlayerTradeData targetData = TradeDataStore.getOrLoad(targetId, targetName);
            for (OfferedItem item : initiatorOffers) {
                returnOfferedItem(initiatorData, item);
            }
            for (OfferedItem item : targetOffers) {
                returnOfferedItem(targetData, item);
            }
            TradeDataStore.save(initiatorData);
            TradeDataStore.save(targetData);
            setTradeCooldowns();
            activeSessions.remove(initiatorId);
            activeSessions.remove(targetId);
            sendMessage(findOnlinePlayer(initiatorId), StringVault.decode("", 1106726966) + reason);
            sendMessage(findOnlinePlayer(targetId), StringVault.decode("", 398342750) + reason);
        }

        /**
         * Both participants get the same end time, calculated once.
         */
        void setTradeCooldowns()
        {
            long until = System.currentTimeMillis() + TradeConfig.tradeCooldownSeconds * 1000L;
            tradeCooldowns.put(initiatorId, until);
            tradeCooldowns.put(targetId, until);
        }

        /**
         * Sends the text as a trade packet rather than as chat, and does nothing when the player
         * is offline.
         */
        void sendMessage(EntityPlayerMP player, String message)
        {
            if (player != null) {
                JsonObject state = new JsonObject();
                state.addProperty(StringVault.decode("", 1569697019), message);
                sendTradePacket(player, StringVault.decode("", -1810212441), state, new ArrayList<ItemStack>());
            }
        }

        /**
         * Each online participant receives the state from their own side; an offline participant
         * is skipped.
         */
        void refreshBoth()
        {
            EntityPlayerMP initiator = findOnlinePlayer(initiatorId);
            EntityPlayerMP target = findOnlinePlayer(targetId);
            if (initiator != null) {
                sendState(initiator, true);
            }
            if (target != null) {
                sendState(target, false);
            }
        }

        /**
         * Fields are swapped by perspective, so "self" is always the receiving player. The item
         * list holds the player's own offers, then the other side's offers, then the player's
         * vault with nulls kept, and the two offer counts in the state mark where each group ends.
         */
        void sendState(EntityPlayerMP player, boolean initiatorView)
        {
            JsonObject state = new JsonObject();
            state.addProperty(StringVault.decode("", 1197367871), initiatorView ? initiatorName : targetName);
            state.addProperty(StringVault.decode("", -2047927390), initiatorView ? targetName : initiatorName);
            state.addProperty(StringVault.decode("", 1696812460), initiatorView ? initiatorConfirmed : targetConfirmed);
            state.addProperty(StringVault.decode("", 2115561655), initiatorView ? targetConfirmed : initiatorConfirmed);
            // -1 means no countdown; otherwise the value is clamped at 0, so with 5 seconds
            // configured and 6200 ms elapsed it reports 0 rather than -1.
            int remaining = confirmStartTime == 0 ? -1 : Math.max(0, TradeConfig.confirmationSeconds - (int) ((System.currentTimeMillis() - confirmStartTime) / 1000L));
            state.addProperty(StringVault.decode("", 1539965374), remaining);

            List<ItemStack> items = new ArrayList<>();
            List<OfferedItem> selfOffers = initiatorView ? initiatorOffers : targetOffers;
            List<OfferedItem> otherOffers = initiatorView ? targetOffers : initiatorOffers;
            state.addProperty(StringVault.decode("", -328148150), selfOffers.size());
            state.addProperty(StringVault.decode("", 1600937058), otherOffers.size());

            for (OfferedItem item : selfOffers) {
                items.add(item.stack.func_77946_l());
            }
            for (OfferedItem item : otherOffers) {
                items.add(item.stack.func_77946_l());
            }
            for (ItemStack stack : TradeDataStore.getForPlayer(player).vault) {
                items.add(stack == null ? null : stack.func_77946_l());
            }
            sendTradePacket(player, StringVault.decode("", 337439504), state, items);
        }

        /**
         * Any player who is not the initiator gets the target's list; callers reach this only
         * through the session registered for that player.
         */
        List<OfferedItem> itemsOf(EntityPlayerMP player)
        {
            return player.func_110124_au().equals(initiatorId) ? initiatorOffers : targetOffers;
        }
    }

    /**
     * Stores sender and target UUIDs with an absolute expiry time in milliseconds.
     */
    private static class TradeRequest
    {
        final UUID fromPlayer;
        final UUID toPlayer;
        final long expiresAt;

        TradeRequest(UUID fromPlayer, UUID toPlayer, long expiresAt)
        {
            this.fromPlayer = fromPlayer;
            this.toPlayer = toPlayer;
            this.expiresAt = expiresAt;
        }
    }

    /**
     * One queued client action, replayed in tick() if the player is still online.
     */
    private static class PendingAction
    {
        final UUID playerId;
        final String action;
        final String argument;
        final int slot;

        PendingAction(UUID playerId, String action, String argument, int slot)
        {
            this.playerId = playerId;
            this.action = action;
            this.argument = argument;
            this.slot = slot;
        }
    }

    /**
     * The stack taken out of a vault together with the slot it came from, so a cancel or removal
     * can put it back in the same place.
     */
    private static class OfferedItem
    {
        final ItemStack stack;
        final int slot;

        OfferedItem(ItemStack stack, int slot)
        {
            this.stack = stack;
            this.slot = slot;
        }
    }
}
