// Stand-in for LWJGL's Keyboard: an input device with no key down.
package org.lwjgl.input;

public class Keyboard {
    public static final int KEY_LSHIFT = 42;
    public static final int KEY_RSHIFT = 54;

    public static boolean isKeyDown(int key) {
        return false;
    }
}
