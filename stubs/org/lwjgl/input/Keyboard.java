// Stand-in for LWJGL's Keyboard: an input device with no key down.
package org.lwjgl.input;

public class Keyboard {

    public static boolean isKeyDown(int key) {
        return false;
    }
}
