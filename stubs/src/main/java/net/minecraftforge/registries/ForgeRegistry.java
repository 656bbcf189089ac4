// Stand-in host (Minecraft 1.20.1 + Forge 47), not the game: only what the mod calls, plain bodies.
package net.minecraftforge.registries;

import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

/** Entries in registration order; the registry key finds the registry. */
public class ForgeRegistry<V> implements IForgeRegistry<V> {
    private static final Map<ResourceKey<?>, ForgeRegistry<?>> BY_KEY = new HashMap<>();
    private final Map<ResourceLocation, V> entries = new LinkedHashMap<>();
    private final Map<V, ResourceLocation> keys = new IdentityHashMap<>();

    public ForgeRegistry(ResourceKey<?> key) {
        BY_KEY.put(key, this);
    }

    @SuppressWarnings("unchecked")
    public static <V> ForgeRegistry<V> byKey(ResourceKey<?> key) {
        ForgeRegistry<V> registry = (ForgeRegistry<V>) BY_KEY.get(key);
        if (registry == null) throw new IllegalArgumentException("No registry " + key);
        return registry;
    }

    @Override
    public void register(ResourceLocation id, V value) {
        if (entries.containsKey(id)) throw new IllegalStateException("Duplicate registration " + id);
        entries.put(id, value);
        keys.put(value, id);
    }

    @Override
    public boolean containsKey(ResourceLocation id) { return entries.containsKey(id); }

    /**
     * A missing id gives null here, while Forge's registries with a default, such as items, give
     * their default entry instead.
     */
    @Override
    public V getValue(ResourceLocation id) { return entries.get(id); }

    @Override
    public ResourceLocation getKey(V value) { return keys.get(value); }

    @Override
    public Collection<V> getValues() { return Collections.unmodifiableCollection(entries.values()); }
}
