// Stand-in for LWJGL's Mouse: an input device with no events.
package org.lwjgl.input;

public class Mouse {

    public static int getEventX() {
        return 0;
    }

    public static int getEventY() {
        return 0;
    }

    public static int getEventDWheel() {
        return 0;
    }
}
