// Stand-in host (Minecraft 1.20.1 + Forge 47), not the game: only what the mod calls, plain bodies.
package net.minecraft.client;

import com.mojang.blaze3d.platform.InputConstants;

/** A key binding: presses are counted, and each consumeClick takes one. */
public class KeyMapping {
    private final String name;
    private final int defaultKey;
    private int clickCount;

    public KeyMapping(String name, InputConstants.Type type, int keyCode, String category) {
        this.name = name;
        this.defaultKey = keyCode;
    }

    /** getName */
    public String m_90860_() { return name; }

    public int getDefaultKeyCode() { return defaultKey; }

    /** The key went down once. */
    public void press() { clickCount++; }

    /** consumeClick */
    public boolean m_90859_() {
        if (clickCount == 0) return false;
        clickCount--;
        return true;
    }
}
