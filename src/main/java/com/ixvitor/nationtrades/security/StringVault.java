package com.ixvitor.nationtrades.security;

/**
 * Placeholder for the mod's hidden strings. The texts are not part of this
 * source and are not recovered here: each call answers a placeholder naming
 * its key, made of digits and punctuation only, so it also serves as a file
 * name, a JSON, NBT or config key and a date pattern. Two call sites agree
 * only when they use the same key.
 */
public final class StringVault {

    private StringVault() {
    }

    /**
     * The salt is ignored and only the key decides the text, e.g. key 42 gives "{42}".
     */
    public static String decode(String salt, int key) {
        return "{" + key + "}";
    }
}
