package com.ixvitor.nationtrades.history;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ixvitor.nationtrades.config.TradeConfig;
import com.ixvitor.nationtrades.security.StringVault;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;

import net.minecraft.item.ItemStack;

/**
 * Append-only record of completed trades, written as one JSON object per line
 * to a file in the world directory. One line per trade keeps every write a
 * cheap append that never rewrites the rest of the file.
 */
public final class TradeHistory
{
    private static final Gson GSON = new Gson();
    private static final LinkedList<JsonObject> RECENT = new LinkedList<JsonObject>();
    private static File file;

    private TradeHistory() {}

    public static void init(File worldDir)
    {
        file = new File(worldDir, StringVault.decode("", 354219581));
        RECENT.clear();
        if (!file.isFile()) return;

        try
        {
            BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream(file), "UTF-8"));
            String line;
            while ((line = reader.readLine()) != null)
            {
                try
                {
                    RECENT.addFirst(new JsonParser().parse(line).getAsJsonObject());
                }
                catch (Exception ignored) { }
            }
            reader.close();
        }
        catch (Exception e)
        {
            System.err.println(StringVault.decode("", -615051123) + e);
        }
    }

    public static synchronized void record(String playerName, String partnerName, List<ItemStack> playerSide, List<ItemStack> partnerSide)
    {
        JsonObject entry = new JsonObject();
        entry.addProperty(StringVault.decode("", -1235097506), System.currentTimeMillis());
        entry.addProperty(StringVault.decode("", -1369432578), new SimpleDateFormat(StringVault.decode("", 1602457925)).format(new Date()));
        entry.addProperty(StringVault.decode("", -1530371759), playerName);
        entry.addProperty(StringVault.decode("", -598928505), partnerName);
        entry.add(StringVault.decode("", -904092105), items(playerSide));
        entry.add(StringVault.decode("", -221272775), items(partnerSide));

        RECENT.addFirst(entry);

        if (file == null) return;
        try
        {
            Writer writer = new OutputStreamWriter(new FileOutputStream(file, true), "UTF-8");
            try
            {
                writer.write(GSON.toJson(entry));
                writer.write("\n");
            }
            finally
            {
                writer.close();
            }
        }
        catch (Exception e)
        {
            System.err.println(StringVault.decode("", -1398831188) + e);
        }
    }

    private static JsonArray items(List<ItemStack> items)
    {
        JsonArray array = new JsonArray();
        for (ItemStack stack : items)
        {
            JsonObject obj = new JsonObject();
            obj.addProperty(StringVault.decode("", -1807291336), stack.func_82833_r());
            obj.addProperty(StringVault.decode("", 2059846229), stack.field_77994_a);
            obj.addProperty(StringVault.decode("", 1240165483), TradeConfig.spec(stack));
            array.add(obj);
        }
        return array;
    }

    public static synchronized JsonArray page(int page, int perPage)
    {
        JsonArray array = new JsonArray();
        int start = Math.max(0, page) * perPage;
        int end = Math.min(RECENT.size(), start + perPage);
        for (int i = start; i < end; i++)
        {
            array.add(new JsonParser().parse(RECENT.get(i).toString()));
        }
        return array;
    }

    public static synchronized int size()
    {
        return RECENT.size();
    }
}
