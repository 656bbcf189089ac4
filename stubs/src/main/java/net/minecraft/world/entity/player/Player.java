// Stand-in host (Minecraft 1.20.1 + Forge 47), not the game: only what the mod calls, plain bodies.
package net.minecraft.world.entity.player;

import java.util.Collection;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.InventoryMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.GameRules;
import net.minecraft.world.level.Level;

/** Equipment lives in the inventory; the open menu is the inventory menu unless another is open. */
public abstract class Player extends LivingEntity {
    private final Inventory inventory = new Inventory(this);
    private final Abilities abilities = new Abilities();
    public final InventoryMenu f_36095_;
    public AbstractContainerMenu f_36096_;
    private boolean creative;

    protected Player(Level level) {
        super(EntityType.f_20532_, level);
        f_36095_ = new InventoryMenu(inventory, !level.m_5776_(), this);
        f_36096_ = f_36095_;
    }

    public Inventory m_150109_() { return inventory; }

    public Abilities m_150110_() { return abilities; }

    public boolean m_7500_() { return creative; }

    public void setCreative(boolean creative) {
        this.creative = creative;
        abilities.f_35937_ = creative;
    }

    @Override
    public ItemStack m_6844_(EquipmentSlot slot) {
        return switch (slot.m_20743_()) {
            case HAND -> slot == EquipmentSlot.MAINHAND ? inventory.m_36056_() : inventory.f_35976_.get(0);
            case ARMOR -> inventory.f_35975_.get(slot.m_20749_());
        };
    }

    @Override
    protected void storeItemBySlot(EquipmentSlot slot, ItemStack stack) {
        switch (slot.m_20743_()) {
            case HAND -> {
                if (slot == EquipmentSlot.MAINHAND) inventory.f_35974_.set(inventory.f_35977_, stack);
                else inventory.f_35976_.set(0, stack);
            }
            case ARMOR -> inventory.f_35975_.set(slot.m_20749_(), stack);
        }
    }

    /** drop: the stack as an item entity in front of the player. */
    public ItemEntity m_36176_(ItemStack stack, boolean includeThrowerName) {
        if (stack.m_41619_()) return null;
        // The throw-name flag is ignored here, though the game records the player as thrower; the
        // game also drops from eye height less 0.3 and gives a random throw speed.
        ItemEntity item = new ItemEntity(m_9236_(), m_20185_(), m_20186_() + 1.3, m_20189_(), stack);
        item.m_32010_(40);
        if (!m_9236_().m_5776_()) m_9236_().m_7967_(item);
        return item;
    }

    /** The inventory is dropped unless keepInventory is on. */
    @Override
    protected void collectDrops(Collection<ItemEntity> drops) {
        if (m_9236_().m_46469_().m_46207_(GameRules.f_46133_)) return;
        // Items with Curse of Vanishing drop here too, whereas the game destroys them first.
        for (int i = 0; i < inventory.m_6643_(); i++) {
            ItemStack stack = inventory.m_8020_(i);
            if (!stack.m_41619_()) {
                drops.add(new ItemEntity(m_9236_(), m_20185_(), m_20186_(), m_20189_(), stack));
                inventory.m_6836_(i, ItemStack.f_41583_);
            }
        }
    }
}
