// Stand-in host (Minecraft 1.20.1 + Forge 47), not the game: only what the mod calls, plain bodies.
package net.minecraft.world.entity.monster.piglin;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

/** The piglin rules that the mod's mixins change, with plain vanilla bodies. */
public class PiglinAi {
    /** Vanilla: any armor piece that makes piglins neutral. */
    public static boolean isWearingGold(LivingEntity entity) {
        for (EquipmentSlot slot : EquipmentSlot.values()) {
            if (slot.m_20743_() != EquipmentSlot.Type.ARMOR) continue;
            ItemStack stack = entity.m_6844_(slot);
            if (stack.m_41720_().makesPiglinsNeutral(stack, entity)) return true;
        }
        return false;
    }

    /** Vanilla: the piglin_loved tag, here gold ingots. */
    public static boolean isLovedItem(ItemStack stack) {
        return stack.m_41720_() == Items.byName("gold_ingot");
    }

    /** A loved item picked up is held in the off hand to admire. */
    public static void pickUpLovedItem(Piglin piglin, ItemStack stack) {
        if (isLovedItem(stack)) piglin.m_21008_(InteractionHand.OFF_HAND, stack.m_41620_(1));
    }

    /** Vanilla after admiring: the held item is bartered or kept in the inventory. */
    protected static void stopHoldingOffHandItem(Piglin piglin, boolean barter) {
        ItemStack stack = piglin.m_21120_(InteractionHand.OFF_HAND);
        piglin.m_21008_(InteractionHand.OFF_HAND, ItemStack.f_41583_);
        if (!isLovedItem(stack) || !barter) {
            ItemStack rest = piglin.m_35311_().m_19173_(stack);
            if (!rest.m_41619_()) piglin.m_19983_(rest);
        }
    }

    /** The admiring ends: the game calls this once the admire time is over. */
    public static void finishAdmiring(Piglin piglin) {
        stopHoldingOffHandItem(piglin, true);
    }
}
