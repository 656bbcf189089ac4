// Stand-in host (Minecraft 1.20.1 + Forge 47), not the game: only what the mod calls, plain bodies.
package net.minecraft.nbt;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/** Named tags. */
public class CompoundTag implements Tag {
    private final Map<String, Tag> values = new LinkedHashMap<>();

    public void m_128365_(String key, Tag value) { values.put(key, value); }
    public void m_128405_(String key, int value) { values.put(key, new IntTag(value)); }
    public void m_128359_(String key, String value) { values.put(key, new StringTag(value)); }
    public boolean m_128441_(String key) { return values.containsKey(key); }
    public Set<String> m_128431_() { return values.keySet(); }
    public Tag m_128423_(String key) { return values.get(key); }
    public boolean m_128456_() { return values.isEmpty(); }

    public CompoundTag m_128469_(String key) {
        return values.get(key) instanceof CompoundTag t ? t : new CompoundTag();
    }

    /**
     * The type argument is ignored in this stub; in Minecraft a list whose elements are of another
     * type gives an empty list.
     */
    public ListTag m_128437_(String key, int type) {
        return values.get(key) instanceof ListTag t ? t : new ListTag();
    }

    public int m_128451_(String key) { return values.get(key) instanceof IntTag t ? t.value() : 0; }

    public String m_128461_(String key) { return values.get(key) instanceof StringTag t ? t.value() : ""; }

    @Override
    public CompoundTag m_6426_() {
        CompoundTag copy = new CompoundTag();
        values.forEach((k, v) -> copy.values.put(k, v.m_6426_()));
        return copy;
    }

    @Override
    public boolean equals(Object o) { return o instanceof CompoundTag t && t.values.equals(values); }

    @Override
    public int hashCode() { return values.hashCode(); }

    @Override
    public String toString() { return values.toString(); }
}
