// Stand-in host (Minecraft 1.20.1 + Forge 47), not the game: only what the mod calls, plain bodies.
package net.minecraft.world.entity;

import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.common.capabilities.CapabilityProvider;
import net.minecraftforge.common.capabilities.ICapabilityProvider;
import net.minecraftforge.event.AttachCapabilitiesEvent;

/** Position, facing, motion and the level it is in; capabilities are attached when it is made. */
public abstract class Entity extends CapabilityProvider {
    private static final AtomicInteger ENTITY_COUNTER = new AtomicInteger();
    private final EntityType<?> type;
    private Level level;
    private int id = ENTITY_COUNTER.incrementAndGet();
    private double x, y, z;
    private float yRot;
    private Vec3 deltaMovement = new Vec3(0, 0, 0);
    private boolean removed;
    private CompoundTag persistentData;

    protected Entity(EntityType<?> type, Level level) {
        this.type = type;
        this.level = level;
        AttachCapabilitiesEvent<Entity> event = new AttachCapabilitiesEvent<>(this);
        MinecraftForge.EVENT_BUS.post(event);
        for (Map.Entry<ResourceLocation, ICapabilityProvider> e : event.getCapabilities().entrySet()) {
            addCapabilityProvider(e.getKey(), e.getValue());
        }
    }

    public int m_19879_() { return id; }

    public void m_20234_(int id) { this.id = id; }

    public EntityType<?> m_6095_() { return type; }

    public Level m_9236_() { return level; }

    public void setLevel(Level level) { this.level = level; }

    public double m_20185_() { return x; }

    public double m_20186_() { return y; }

    public double m_20189_() { return z; }

    public void m_6034_(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public BlockPos m_20183_() {
        return new BlockPos((int) Math.floor(x), (int) Math.floor(y), (int) Math.floor(z));
    }

    public void m_146922_(float yRot) { this.yRot = yRot; }

    /** getLookAngle, level pitch: yaw 0 looks to +z, 90 to -x. */
    public Vec3 m_20154_() {
        double g = -yRot * (Math.PI / 180);
        return new Vec3(Math.sin(g), 0, Math.cos(g));
    }

    public Vec3 m_20184_() { return deltaMovement; }

    public void m_20256_(Vec3 motion) { this.deltaMovement = motion; }

    /** The stand-in's entities stand on the ground. */
    public boolean m_20096_() { return true; }

    public AABB m_20191_() {
        double w = type.m_20678_() / 2;
        return new AABB(x - w, y, z - w, x + w, y + type.m_20679_(), z + w);
    }

    public float m_20270_(Entity other) {
        double dx = x - other.x, dy = y - other.y, dz = z - other.z;
        return (float) Math.sqrt(dx * dx + dy * dy + dz * dz);
    }

    public CompoundTag getPersistentData() {
        if (persistentData == null) persistentData = new CompoundTag();
        return persistentData;
    }

    public boolean m_213877_() { return removed; }

    public void m_146870_() {
        removed = true;
        level.removeEntity(this);
    }

    /** spawnAtLocation: an item entity here, added to the level. */
    public ItemEntity m_19983_(ItemStack stack) {
        if (stack.m_41619_() || level.m_5776_()) return null;
        ItemEntity item = new ItemEntity(level, x, y, z, stack);
        item.m_32060_();
        // The item is always added to the level here; Forge instead puts it in the captured drops
        // while the entity is capturing them, as during death.
        level.m_7967_(item);
        return item;
    }

    /**
     * This does nothing in this stub; Minecraft's entity tick runs the base tick with movement and
     * the like.
     */
    public void m_8119_() {
    }
}
