// Stand-in host (Minecraft 1.20.1 + Forge 47), not the game: only what the mod calls, plain bodies.
package net.minecraft.world.level;

import java.util.HashMap;
import java.util.Map;

public class GameRules {
    /** RULE_KEEPINVENTORY */
    public static final Key<BooleanValue> f_46133_ = new Key<>("keepInventory");
    private final Map<Key<?>, Boolean> booleans = new HashMap<>();

    public boolean m_46207_(Key<BooleanValue> key) { return booleans.getOrDefault(key, false); }

    public void setBoolean(Key<BooleanValue> key, boolean value) { booleans.put(key, value); }

    public static final class Key<T> {
        private final String id;

        public Key(String id) { this.id = id; }

        @Override
        public String toString() { return id; }
    }

    public static class BooleanValue {
    }
}
