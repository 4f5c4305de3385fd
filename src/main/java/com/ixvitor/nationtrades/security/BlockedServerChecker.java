package com.ixvitor.nationtrades.security;

import java.security.MessageDigest;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

public final class BlockedServerChecker {
    private static final Set<String> BLOCKED_HASHES = new HashSet<String>();

    static {
        BLOCKED_HASHES.add(StringVault.decode("", -303187828));
        BLOCKED_HASHES.add(StringVault.decode("", 1090435806));
        BLOCKED_HASHES.add(StringVault.decode("", -1144189375));
        BLOCKED_HASHES.add(StringVault.decode("", -1187915165));
        BLOCKED_HASHES.add(StringVault.decode("", -1914721899));
    }

    private BlockedServerChecker() {
    }

    // True when the digest of the normalized host is one of the listed hashes
    public static boolean isBlocked(String host) {
        String normalized = normalizeHost(host);
        return !normalized.isEmpty() && BLOCKED_HASHES.contains(digestHex(normalized));
    }

    private static String normalizeHost(String host) {
        if (host == null) {
            return "";
        }

        String value = host.trim().toLowerCase(Locale.ROOT);
        int marker = value.indexOf(StringVault.decode("", 1660214163));
        if (marker >= 0) {
            value = value.substring(marker + 3);
        }

        int slash = value.indexOf('/');
        if (slash >= 0) {
            value = value.substring(0, slash);
        }

        if (value.startsWith(StringVault.decode("", 1797869998))) {
            int end = value.indexOf(']');
            if (end > 0) {
                value = value.substring(1, end);
            }
        } else {
            int colon = value.indexOf(':');
            if (colon >= 0) {
                value = value.substring(0, colon);
            }
        }

        while (value.endsWith(StringVault.decode("", 1197644994))) {
            value = value.substring(0, value.length() - 1);
        }

        return value;
    }

    private static String digestHex(String input) {
        try {
            MessageDigest digest = MessageDigest.getInstance(StringVault.decode("", -2088150566));
            byte[] bytes = digest.digest(input.getBytes(StringVault.decode("", -725563898)));
            StringBuilder builder = new StringBuilder(64);
            for (byte b : bytes) {
                builder.append(Character.forDigit((b >>> 4) & 0x0F, 16));
                builder.append(Character.forDigit(b & 0x0F, 16));
            }
            return builder.toString();
        } catch (Exception ignored) {
            return "";
        }
    }
}
