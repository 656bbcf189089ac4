// Stand-in host (Minecraft 1.20.1 + Forge 47), not the game: only what the mod calls, plain bodies.
package net.minecraft.world.entity;

import java.util.ArrayList;
import java.util.Collection;
import java.util.EnumMap;
import java.util.Map;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.ElytraItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingDropsEvent;
import net.minecraftforge.event.entity.living.LivingEquipmentChangeEvent;
import net.minecraftforge.event.entity.living.LivingEvent;

/** Equipment by slot; setting a slot posts LivingEquipmentChangeEvent; death spawns the drops. */
public abstract class LivingEntity extends Entity {
    private final Map<EquipmentSlot, ItemStack> equipment = new EnumMap<>(EquipmentSlot.class);

    protected LivingEntity(EntityType<? extends LivingEntity> type, Level level) {
        super(type, level);
    }

    public ItemStack m_6844_(EquipmentSlot slot) {
        return equipment.getOrDefault(slot, ItemStack.f_41583_);
    }

    public void m_8061_(EquipmentSlot slot, ItemStack stack) {
        ItemStack from = m_6844_(slot);
        storeItemBySlot(slot, stack);
        // This stub posts on every set with a different stack object; Forge posts this event from
        // the entity's tick, once it sees a slot whose stack no longer matches.
        if (from != stack && !m_9236_().m_5776_()) {
            MinecraftForge.EVENT_BUS.post(new LivingEquipmentChangeEvent(this, slot, from, stack));
        }
    }

    protected void storeItemBySlot(EquipmentSlot slot, ItemStack stack) {
        equipment.put(slot, stack);
    }

    public ItemStack m_21205_() { return m_6844_(EquipmentSlot.MAINHAND); }

    public ItemStack m_21206_() { return m_6844_(EquipmentSlot.OFFHAND); }

    public ItemStack m_21120_(InteractionHand hand) {
        return hand == InteractionHand.MAIN_HAND ? m_21205_() : m_21206_();
    }

    public void m_21008_(InteractionHand hand, ItemStack stack) {
        m_8061_(hand == InteractionHand.MAIN_HAND ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND, stack);
    }

    /** getEquipmentSlotForItem, with Forge's item hook first. */
    public static EquipmentSlot m_147233_(ItemStack stack) {
        EquipmentSlot slot = stack.m_41720_().getEquipmentSlot(stack);
        if (slot != null) return slot;
        if (stack.m_41720_() instanceof ArmorItem armor) return armor.m_40402_();
        if (stack.m_41720_() instanceof ElytraItem) return EquipmentSlot.CHEST;
        return EquipmentSlot.MAINHAND;
    }

    public boolean m_6144_() { return false; }

    public boolean m_6162_() { return false; }

    public void m_6674_(InteractionHand hand) {
    }

    @Override
    public void m_8119_() {
        MinecraftForge.EVENT_BUS.post(new LivingEvent.LivingTickEvent(this));
    }

    /** What the entity drops on its own when it dies: its equipment. */
    protected void collectDrops(Collection<ItemEntity> drops) {
        for (EquipmentSlot slot : EquipmentSlot.values()) {
            ItemStack stack = m_6844_(slot);
            if (!stack.m_41619_()) {
                drops.add(new ItemEntity(m_9236_(), m_20185_(), m_20186_(), m_20189_(), stack.m_41777_()));
                storeItemBySlot(slot, ItemStack.f_41583_);
            }
        }
    }

    /** Death on the server: the drops are gathered, LivingDropsEvent posted, and spawned unless cancelled. */
    public void die() {
        Collection<ItemEntity> drops = new ArrayList<>();
        collectDrops(drops);
        if (!MinecraftForge.EVENT_BUS.post(new LivingDropsEvent(this, drops))) {
            drops.forEach(m_9236_()::m_7967_);
        }
        // The entity is removed at once here; in Minecraft a dead entity stays for its death
        // animation and is removed by the death tick.
        m_146870_();
    }
}
