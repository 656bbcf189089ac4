// Stand-in host (Minecraft 1.20.1 + Forge 47), not the game: only what the mod calls, plain bodies.
package net.minecraft.network.chat;

/** Text; a translatable one shows its key, there being no language files loaded. */
public interface Component {
    String getString();

    static Component m_237115_(String key) {
        return () -> key;
    }

    static Component m_237113_(String text) {
        return () -> text;
    }
}
