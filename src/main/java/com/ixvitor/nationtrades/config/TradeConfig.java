package com.ixvitor.nationtrades.config;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.ixvitor.nationtrades.security.StringVault;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Writer;
import java.util.LinkedHashSet;
import java.util.Locale;
import java.util.Set;

import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;

public final class TradeConfig {

    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    private static final Set<String> BLOCKED = new LinkedHashSet<String>();

    private static File file;

    public static int mutationCooldownSeconds = 2;
    public static int tradeCooldownSeconds = 30;
    public static int requestCooldownSeconds = 5;
    public static int requestExpirySeconds = 60;
    public static int confirmationSeconds = 10;
    public static int vaultSlots = 45;
    public static int offerSlots = 12;

    private TradeConfig() {
    }

    public static synchronized void load(File configDirectory) {
        File directory = new File(configDirectory, directoryName());
        if (!directory.exists()) {
            directory.mkdirs();
        }
        file = new File(directory, StringVault.decode("", -1266597277));

        if (!file.isFile()) {
            save();
            return;
        }
        try {
            Reader reader = new InputStreamReader(new FileInputStream(file),
                    "UTF-8");
            JsonObject root;
            try {
                root = GSON.fromJson(reader, JsonObject.class);
            } finally {
                reader.close();
            }

            mutationCooldownSeconds = integer(root,
                    StringVault.decode("", -1629426111), 2, 1, 30);
            tradeCooldownSeconds = integer(root,
                    StringVault.decode("", 1501408886), 30, 1,
                    3600);
            requestCooldownSeconds = integer(root,
                    StringVault.decode("", -1720372832), 5, 1,
                    300);
            requestExpirySeconds = integer(root,
                    StringVault.decode("", -1722245952), 60, 10, 300);
            confirmationSeconds = integer(root,
                    StringVault.decode("", -1709162050), 10, 3, 60);
            offerSlots = integer(root, StringVault.decode("", 705857546), 12, 1,
                    24);

            BLOCKED.clear();
            if (root != null
                    && root.has(StringVault.decode("", -1529783029))) {
                for (JsonElement element : root.getAsJsonArray(
                        StringVault.decode("", -1529783029))) {
                    String name = cleanName(element.getAsString());
                    if (!name.isEmpty() && !containsName(name)) {
                        BLOCKED.add(name);
                    }
                }
            }
            save();
        } catch (Exception e) {
            throw new RuntimeException(StringVault.decode("",
                    -1694858411), e);
        }
    }

    private static String directoryName() {
        return StringVault.decode("", -946476681);
    }

    private static int integer(JsonObject root, String key, int fallback, int min, int max) {
        int value = root != null && root.has(key) ? root.get(key).getAsInt() : fallback;
        return Math.max(min, Math.min(max, value));
    }

    // Writes to a temporary file first, then replaces the config with it.
    public static synchronized void save() {
        if (file == null) {
            return;
        }
        try {
            JsonObject root = new JsonObject();
            root.addProperty(StringVault.decode("",
                    -1629426111), mutationCooldownSeconds);
            root.addProperty(StringVault.decode("", 1501408886),
                    tradeCooldownSeconds);
            root.addProperty(StringVault.decode("",
                    -1720372832), requestCooldownSeconds);
            root.addProperty(StringVault.decode("", -1722245952),
                    requestExpirySeconds);
            root.addProperty(StringVault.decode("", -1709162050),
                    confirmationSeconds);
            root.addProperty(StringVault.decode("", 705857546),
                    offerSlots);

            JsonArray blocked = new JsonArray();
            for (String name : BLOCKED) {
                blocked.add(new JsonPrimitive(name));
            }
            root.add(StringVault.decode("", -1529783029), blocked);

            File temp = new File(file.getParentFile(),
                    file.getName() + StringVault.decode("", -2099923858));
            Writer writer = new OutputStreamWriter(new FileOutputStream(temp),
                    "UTF-8");
            try {
                GSON.toJson(root, writer);
            } finally {
                writer.close();
            }
            if (file.exists() && !file.delete()) {
                throw new IOException(StringVault.decode("",
                        -325206391));
            }
            if (!temp.renameTo(file)) {
                throw new IOException(StringVault.decode("",
                        -1370252997));
            }
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    public static String spec(ItemStack stack) {
        if (stack == null || stack.func_77973_b() == null) {
            return "";
        }
        String id = Item.field_150901_e.func_148750_c(stack.func_77973_b());
        return String.valueOf(id) + StringVault.decode("", 944659356) + stack.func_77960_j();
    }

    public static String itemName(ItemStack stack) {
        if (stack == null || stack.func_77973_b() == null) {
            return "";
        }
        try {
            String name = cleanName(stack.func_82833_r());
            return name.isEmpty() ? spec(stack) : name;
        } catch (Exception e) {
            return spec(stack);
        }
    }

    // Strips '\u00A7' and '&' formatting codes and trims the result.
    private static String cleanName(String value) {
        if (value == null || value.isEmpty()) {
            return "";
        }
        StringBuilder clean = new StringBuilder(value.length());
        for (int i = 0; i < value.length(); i++) {
            char ch = value.charAt(i);
            if ((ch == '\u00A7' || ch == '&') && i + 1 < value.length()
                    && isFormattingCode(value.charAt(i + 1))) {
                i++;
                continue;
            }
            clean.append(ch);
        }
        return clean.toString().trim();
    }

    private static boolean isFormattingCode(char ch) {
        char lower = Character.toLowerCase(ch);
        return (lower >= '0' && lower <= '9') || (lower >= 'a' && lower <= 'f')
                || (lower >= 'k' && lower <= 'o') || lower == 'r';
    }

    private static String normalized(String value) {
        return cleanName(value).toLowerCase(Locale.ROOT);
    }

    private static boolean containsName(String name) {
        String normalized = normalized(name);
        for (String blocked : BLOCKED) {
            if (normalized(blocked).equals(normalized)) {
                return true;
            }
        }
        return false;
    }

    public static boolean isBlocked(ItemStack stack) {
        return containsName(itemName(stack));
    }

    public static synchronized boolean block(ItemStack stack) {
        String name = itemName(stack);
        if (name.isEmpty() || containsName(name)) {
            return false;
        }
        boolean added = BLOCKED.add(name);
        if (added) {
            save();
        }
        return added;
    }

    public static synchronized boolean unblock(String name) {
        String normalized = normalized(name);
        String remove = null;
        for (String blocked : BLOCKED) {
            if (normalized(blocked).equals(normalized)) {
                remove = blocked;
                break;
            }
        }
        boolean removed = remove != null && BLOCKED.remove(remove);
        if (removed) {
            save();
        }
        return removed;
    }

    public static synchronized Set<String> blocked() {
        return new LinkedHashSet<String>(BLOCKED);
    }
}
