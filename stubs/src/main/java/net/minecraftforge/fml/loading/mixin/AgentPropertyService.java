// Part of the stand-in host (not Forge's code): mixin's global properties, kept in a plain map.
package net.minecraftforge.fml.loading.mixin;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import org.spongepowered.asm.service.IGlobalPropertyService;
import org.spongepowered.asm.service.IPropertyKey;

public class AgentPropertyService implements IGlobalPropertyService {
    private record Key(String name) implements IPropertyKey {
    }

    private final Map<IPropertyKey, Object> properties = Collections.synchronizedMap(new HashMap<>());

    public IPropertyKey resolveKey(String name) { return new Key(name); }

    @SuppressWarnings("unchecked")
    public <T> T getProperty(IPropertyKey key) { return (T) properties.get(key); }

    @SuppressWarnings("unchecked")
    public <T> T getProperty(IPropertyKey key, T fallback) { return (T) properties.getOrDefault(key, fallback); }

    public void setProperty(IPropertyKey key, Object value) { properties.put(key, value); }

    public String getPropertyString(IPropertyKey key, String fallback) {
        Object value = properties.get(key);
        return value != null ? value.toString() : fallback;
    }
}
