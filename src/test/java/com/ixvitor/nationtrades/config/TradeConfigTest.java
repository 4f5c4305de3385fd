/*
 * Writes JSON config files into fresh temp directories, loads them with TradeConfig.load, and
 * reads back TradeConfig's static fields and its blocked-name set. The folder name, the file name
 * and the JSON keys all come from StringVault.decode, so these tests depend on those decoded names
 * matching what load looks for. Each load must replace what the previous one set, which the
 * defaults check depends on after the clamped load.
 */
package com.ixvitor.nationtrades.config;

import static com.ixvitor.nationtrades.TestServer.stack;
import static org.junit.Assert.*;

import com.ixvitor.nationtrades.security.StringVault;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.LinkedHashSet;

import org.junit.Test;

public class TradeConfigTest {

    /**
     * Returns the parent temp directory, not the inner folder: load is given the top directory and
     * finds the file under the decoded folder name. The result of mkdirs is not checked, so a
     * folder that was not created shows up as an exception from Files.write.
     */
    private static File write(String json) throws Exception {
        File directory = Files.createTempDirectory("config").toFile();
        File folder = new File(directory, StringVault.decode("", -946476681));
        folder.mkdirs();
        Files.write(new File(folder, StringVault.decode("", -1266597277)).toPath(), json.getBytes(StandardCharsets.UTF_8));
        return directory;
    }

    /**
     * Wraps the decoded name in double quotes so that it can be pasted in as a JSON object key.
     */
    private static String key(int key) {
        return "\"" + StringVault.decode("", key) + "\"";
    }

    // Values outside their bounds are clamped, missing ones take the defaults; the clamped values are saved back
    @Test
    public void valuesAreClampedOrDefaulted() throws Exception {
        // None of the six written numbers appears in the expected list, so every field is expected
        // to end up different from what was written.
        File directory = write("{" + key(-1629426111) + ": 0, " + key(1501408886) + ": 99999, " + key(-1720372832) + ": -4, "
                + key(-1722245952) + ": 5, " + key(-1709162050) + ": 100, " + key(705857546) + ": 30}");
        TradeConfig.load(directory);
        assertEquals(Arrays.asList(1, 3600, 1, 10, 60, 24), Arrays.asList(TradeConfig.mutationCooldownSeconds, TradeConfig.tradeCooldownSeconds,
                TradeConfig.requestCooldownSeconds, TradeConfig.requestExpirySeconds, TradeConfig.confirmationSeconds, TradeConfig.offerSlots));
        // The same directory is loaded a second time, after the first load has saved its values
        // back, and must still give 3600.
        TradeConfig.load(directory);
        assertEquals(3600, TradeConfig.tradeCooldownSeconds);

        // A new directory holding {} must give the defaults 2, 30, 5, 60, 10 and 12, overwriting
        // the clamped values still held in the static fields.
        TradeConfig.load(write("{}"));
        assertEquals(Arrays.asList(2, 30, 5, 60, 10, 12), Arrays.asList(TradeConfig.mutationCooldownSeconds, TradeConfig.tradeCooldownSeconds,
                TradeConfig.requestCooldownSeconds, TradeConfig.requestExpirySeconds, TradeConfig.confirmationSeconds, TradeConfig.offerSlots));
    }

    // Blocked names lose their formatting codes and match any case; duplicates and empty names are dropped
    @Test
    public void blockedNamesIgnoreFormattingAndCase() throws Exception {
        // Trace: the &c and § codes are stripped, "  Apple " is trimmed, "&r" leaves an empty name
        // that is dropped, and "Diamond" matches "DIAMOND" ignoring case, so the first spelling is
        // kept.
        TradeConfig.load(write("{" + key(-1529783029) + ": [\"&cDIAMOND\", \"\u00a7aDiamond\", \"  Apple \", \"&r\"]}"));
        // assertEquals on two sets compares members only, so the order is not checked even with a
        // LinkedHashSet.
        assertEquals(new LinkedHashSet<String>(Arrays.asList("DIAMOND", "Apple")), TradeConfig.blocked());
        assertTrue(TradeConfig.isBlocked(stack("diamond", 1)));
        assertFalse(TradeConfig.isBlocked(stack("emerald", 1)));
        // block returns false because diamond is already blocked.
        assertFalse(TradeConfig.block(stack("diamond", 1)));
        // unblock strips the § code and ignores case, and returns true when it removed a name. The
        // repeat at the end returns false because the name is already gone.
        assertTrue(TradeConfig.unblock("\u00a7ediamond"));
        assertFalse(TradeConfig.isBlocked(stack("diamond", 1)));
        assertFalse(TradeConfig.unblock("diamond"));
    }
}
