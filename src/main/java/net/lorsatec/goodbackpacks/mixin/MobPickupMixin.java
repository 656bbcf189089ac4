/*
 * Changes how piglins handle backpack items. At the head of Mob.pickUpItem, a piglin's pickup of a
 * backpack whose tier is not piglin-liked is cancelled, while liked ones continue into vanilla
 * pickup. At the head of canReplaceCurrentItem, a piglin is told false for any backpack candidate,
 * so none displaces its current item through that check. Other mobs and non-backpack items pass
 * through both hooks unchanged. Private helpers drop a copy of a stack, play an armor item's
 * sound, test for gold material and rank two backpacks.
 */
package net.lorsatec.goodbackpacks.mixin;

import net.lorsatec.goodbackpacks.config.BackpackTier;
import net.lorsatec.goodbackpacks.item.BaseBackpackItem;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.monster.piglin.Piglin;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.ArmorMaterials;
import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(Mob.class)
public class MobPickupMixin {
    @Inject(method = "pickUpItem(Lnet/minecraft/world/entity/item/ItemEntity;)V", at = @At("HEAD"), cancellable = true)
    private void goodBackpacks$equipOnPickup(ItemEntity itemEntity, CallbackInfo ci) {
        // The injection applies to every Mob, so the real entity is obtained through Object and
        // filtered down to piglins.
        Mob self = (Mob) (Object) this;
        if (!(self instanceof Piglin piglin)) return;

        ItemStack stack = itemEntity.m_32055_();
        if (!(stack.m_41720_() instanceof BaseBackpackItem candidate)) return;

        // Liked backpacks return without cancelling, so vanilla pickup proceeds for them.
        if (!candidate.getTier().isPiglinLikes()) {
            ci.cancel();
            return;
        }
    }

    @Inject(method = "canReplaceCurrentItem(Lnet/minecraft/world/item/ItemStack;Lnet/minecraft/world/item/ItemStack;)Z",
            at = @At("HEAD"), cancellable = true)
    private void goodBackpacks$canReplace(ItemStack candidate, ItemStack current, CallbackInfoReturnable<Boolean> cir) {
        if (!((Object) this instanceof Piglin)) return;
        if (!(candidate.m_41720_() instanceof BaseBackpackItem candidateBackpack)) return;

        // Forcing false at HEAD bypasses the vanilla comparison entirely, whatever the current
        // item is.
        cir.setReturnValue(false);
    }

    private void spawnDrop(Piglin piglin, ItemStack stack) {
        // The new entity holds the stack's m_41777_ at the piglin's coordinates, and m_32060_ is
        // applied before it is added to the level.
        ItemEntity drop = new ItemEntity(
                piglin.m_9236_(),
                piglin.m_20185_(),
                piglin.m_20186_(),
                piglin.m_20189_(),
                stack.m_41777_()
        );
        drop.m_32060_();
        piglin.m_9236_().m_7967_(drop);
    }

    private void playSound(Piglin piglin, ItemStack stack) {
        // Only ArmorItem stacks make a sound. The sound from m_150681_ plays at the piglin's
        // position with a null first argument, in the NEUTRAL category, at volume 1 and pitch 1.
        if (stack.m_41720_() instanceof ArmorItem ai) {
            SoundEvent sound = ai.m_150681_();
            piglin.m_9236_().m_6263_(
                    null,
                    piglin.m_20185_(),
                    piglin.m_20186_(),
                    piglin.m_20189_(),
                    sound,
                    SoundSource.NEUTRAL,
                    1.0F,
                    1.0F
            );
        }
    }

    private boolean isGoldArmor(ItemStack stack) {
        if (stack.m_41720_() instanceof ArmorItem armor) {
            // Compares the material by identity with ArmorMaterials.GOLD; a backpack's anonymous
            // material never matches.
            return armor.m_40401_() == ArmorMaterials.GOLD;
        }
        return false;
    }

    /**
     * Ranks two backpacks in order of precedence: a piglin-liked tier beats a non-liked one, then
     * more total slots win, then fire immunity breaks the tie. Full equality returns false. A null
     * candidate returns false before current is checked, so two nulls also give false. Example: a
     * liked 27-slot candidate beats a non-liked 54-slot current, because the liked test decides
     * before slots are compared.
     */
    private static boolean isBetterBackpack(BaseBackpackItem current, BaseBackpackItem candidate) {
        if (candidate == null) return false;
        if (current == null) return true;
        BackpackTier currentTier = current.getTier();
        BackpackTier candidateTier = candidate.getTier();
        boolean currentPiglinLikes = currentTier.isPiglinLikes();
        boolean candidatePiglinLikes = candidateTier.isPiglinLikes();
        if (candidatePiglinLikes && !currentPiglinLikes) return true;
        if (!candidatePiglinLikes && currentPiglinLikes) return false;
        int currentSlots = currentTier.getTotalSlots();
        int candidateSlots = candidateTier.getTotalSlots();
        if (candidateSlots > currentSlots) return true;
        if (candidateSlots < currentSlots) return false;
        boolean currentFireImmune = currentTier.isFireImmune();
        boolean candidateFireImmune = candidateTier.isFireImmune();
        if (candidateFireImmune && !currentFireImmune) return true;
        return false;
    }
}
