// Stand-in host (Minecraft 1.20.1 + Forge 47), not the game: only what the mod calls, plain bodies.
package net.minecraft.world.entity.item;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class ItemEntity extends Entity {
    private ItemStack item = ItemStack.f_41583_;
    private int pickupDelay;

    public ItemEntity(EntityType<? extends ItemEntity> type, Level level) {
        super(type, level);
    }

    public ItemEntity(Level level, double x, double y, double z, ItemStack stack) {
        this(EntityType.f_20461_, level);
        m_6034_(x, y, z);
        this.item = stack;
    }

    public ItemStack m_32055_() { return item; }

    public void m_32045_(ItemStack stack) { this.item = stack; }

    public void m_32010_(int delay) { this.pickupDelay = delay; }

    public void m_32060_() { this.pickupDelay = 10; }

    public int getPickUpDelay() { return pickupDelay; }

    @Override
    public void m_8119_() {
        if (pickupDelay > 0) pickupDelay--;
    }

    /** Destroyed (burnt, blown up): the item is told, then the entity goes. */
    public void destroy() {
        item.m_41720_().m_142023_(this);
        m_146870_();
    }
}
