// Stand-in host (Minecraft 1.20.1 + Forge 47), not the game: only what the mod calls, plain bodies.
package net.minecraft.world.entity;

import java.util.EnumMap;
import java.util.Map;

import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class Mob extends LivingEntity {
    private final Map<EquipmentSlot, Float> dropChances = new EnumMap<>(EquipmentSlot.class);

    public Mob(EntityType<? extends Mob> type, Level level) {
        super(type, level);
    }

    /** setDropChance */
    public void m_21409_(EquipmentSlot slot, float chance) { dropChances.put(slot, chance); }

    /** Vanilla: equip the item if it is better than what the slot holds, and take it off the ground. */
    protected void pickUpItem(ItemEntity itemEntity) {
        ItemStack stack = itemEntity.m_32055_();
        EquipmentSlot slot = m_147233_(stack);
        ItemStack current = m_6844_(slot);
        if (canReplaceCurrentItem(stack, current)) {
            ItemStack one = stack.m_41620_(1);
            if (!current.m_41619_()) m_19983_(current);
            m_8061_(slot, one);
            m_21409_(slot, 2.0f);
            if (stack.m_41619_()) itemEntity.m_146870_();
        }
    }

    /** Vanilla in short: an empty slot takes anything; armor replaces weaker armor. */
    protected boolean canReplaceCurrentItem(ItemStack candidate, ItemStack current) {
        if (current.m_41619_()) return true;
        if (candidate.m_41720_() instanceof ArmorItem a && current.m_41720_() instanceof ArmorItem b) {
            return a.m_40401_().m_7366_(ArmorItem.Type.CHESTPLATE) > b.m_40401_().m_7366_(ArmorItem.Type.CHESTPLATE);
        }
        return false;
    }

    /** The game's item pickup: a mob touches the item entities beside it. */
    public void pickUpNearbyItems() {
        for (ItemEntity item : m_9236_().m_6443_(ItemEntity.class, m_20191_().m_82400_(1.0), e -> !e.m_32055_().m_41619_() && e.getPickUpDelay() == 0)) {
            pickUpItem(item);
        }
    }
}
