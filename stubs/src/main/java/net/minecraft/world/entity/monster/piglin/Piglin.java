// Stand-in host (Minecraft 1.20.1 + Forge 47), not the game: only what the mod calls, plain bodies.
package net.minecraft.world.entity.monster.piglin;

import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class Piglin extends Mob {
    /** How long a piglin admires a loved item before the game ends the admiring. */
    public static final int ADMIRE_TICKS = 120;
    private final SimpleContainer inventory = new SimpleContainer(8);
    private int admiring;

    public Piglin(EntityType<? extends Piglin> type, Level level) {
        super(type, level);
    }

    public SimpleContainer m_35311_() { return inventory; }

    /** A loved item is taken into the off hand and admired (one at a time); anything else as any mob. */
    @Override
    protected void pickUpItem(ItemEntity itemEntity) {
        ItemStack stack = itemEntity.m_32055_();
        if (!PiglinAi.isLovedItem(stack)) {
            super.pickUpItem(itemEntity);
        } else if (admiring == 0 && m_21206_().m_41619_()) {
            PiglinAi.pickUpLovedItem(this, stack);
            if (stack.m_41619_()) itemEntity.m_146870_();
            admiring = ADMIRE_TICKS;
        }
    }

    /** The tick, then the admire timer: when it runs out the game ends the admiring. */
    @Override
    public void m_8119_() {
        super.m_8119_();
        if (admiring > 0 && --admiring == 0) PiglinAi.finishAdmiring(this);
    }
}
