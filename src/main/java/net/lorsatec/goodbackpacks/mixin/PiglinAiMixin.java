/*
 * Extends piglin gold and loved-item checks to backpacks whose tier is piglin-liked. A false
 * result from isWearingGold becomes true for a player in own-slot mode with such a backpack in
 * slot 0 of BACKPACK_SLOT. It also becomes true for a piglin with such a backpack in either hand
 * or any equipment slot. isLovedItem is forced true for such backpacks at its head. When
 * stopHoldingOffHandItem meets such a backpack, vanilla handling is cancelled. The backpack is
 * then taken out of the off hand and given either to the piglin's inventory or to m_19983_.
 */
package net.lorsatec.goodbackpacks.mixin;

import net.lorsatec.goodbackpacks.capability.BackpackCapabilities;
import net.lorsatec.goodbackpacks.config.BackpackConfigLoader;
import net.lorsatec.goodbackpacks.config.BackpacksConfig;
import net.lorsatec.goodbackpacks.item.BaseBackpackItem;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.monster.piglin.Piglin;
import net.minecraft.world.entity.monster.piglin.PiglinAi;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(PiglinAi.class)
public class PiglinAiMixin {
    @Inject(method = "isWearingGold(Lnet/minecraft/world/entity/LivingEntity;)Z", at = @At("RETURN"), cancellable = true)
    private static void goodBackpacks$checkBackpackGold(LivingEntity entity, CallbackInfoReturnable<Boolean> cir) {
        // Injected at RETURN, so a true vanilla result is kept, and the checks below can only turn
        // false into true.
        if (cir.getReturnValue()) return;
        BackpacksConfig config = BackpackConfigLoader.getConfig();

        // --- Игрок с OwnSlot
        if (config.isOwnSlot() && entity instanceof Player player) {
            // This branch reads only slot 0 of the capability; a player without the capability
            // leaves the result unchanged.
            player.getCapability(BackpackCapabilities.BACKPACK_SLOT).ifPresent(backpackSlot -> {
                ItemStack stack = backpackSlot.getStackInSlot(0);
                if (!stack.m_41619_()) {
                    Item item = stack.m_41720_();
                    if (item instanceof BaseBackpackItem backpackItem) {
                        if (backpackItem.getTier().isPiglinLikes()) {
                            cir.setReturnValue(true);
                        }
                    }
                }
            });
        }

        // --- Пиглин в offhand/mainhand/armor слоте
        if (entity instanceof Piglin piglin) {
            // Проверка offhand
            ItemStack offhand = piglin.m_21206_();
            // Each match sets true and returns at once, so later slots are not examined.
            if (offhand.m_41720_() instanceof BaseBackpackItem backpackItem) {
                if (backpackItem.getTier().isPiglinLikes()) {
                    cir.setReturnValue(true);
                    return;
                }
            }

            // Проверка mainhand
            ItemStack mainhand = piglin.m_21205_();
            if (mainhand.m_41720_() instanceof BaseBackpackItem backpackItem) {
                if (backpackItem.getTier().isPiglinLikes()) {
                    cir.setReturnValue(true);
                    return;
                }
            }

            // Проверка всех слотов экипировки
            for (EquipmentSlot slot : EquipmentSlot.values()) {
                ItemStack slotStack = piglin.m_6844_(slot);
                if (slotStack.m_41720_() instanceof BaseBackpackItem backpackItem) {
                    if (backpackItem.getTier().isPiglinLikes()) {
                        cir.setReturnValue(true);
                        return;
                    }
                }
            }
        }
    }

    @Inject(method = "isLovedItem(Lnet/minecraft/world/item/ItemStack;)Z", at = @At("HEAD"), cancellable = true)
    private static void goodBackpacks$lovedBackpack(ItemStack stack, CallbackInfoReturnable<Boolean> cir) {
        if (stack.m_41720_() instanceof BaseBackpackItem backpackItem) {
            // Backpacks that are not liked, and all other items, return without a value, so
            // vanilla isLovedItem decides for them.
            if (!backpackItem.getTier().isPiglinLikes()) return;
            cir.setReturnValue(true);
        }
    }

    @Inject(method = "stopHoldingOffHandItem(Lnet/minecraft/world/entity/monster/piglin/Piglin;Z)V", at = @At("HEAD"), cancellable = true)
    private static void goodBackpacks$handleBackpackAfterAdmire(Piglin piglin, boolean throwItem, CallbackInfo ci) {
        ItemStack off = piglin.m_21206_();
        if (!(off.m_41720_() instanceof BaseBackpackItem bp)) return;
        if (!bp.getTier().isPiglinLikes()) return;
        // Cancelling skips vanilla off-hand handling, including whatever it does with throwItem,
        // but only for liked backpacks.
        ci.cancel();
        // The copy is taken before m_8061_ puts ItemStack.f_41583_ in the off hand, so the stack
        // that is moved on does not depend on that slot.
        ItemStack backpack = piglin.m_21206_().m_41777_();
        piglin.m_8061_(EquipmentSlot.OFFHAND, ItemStack.f_41583_);
        SimpleContainer inventory = piglin.m_35311_();
        // m_19183_ picks the branch: false sends the copy to m_19983_, true makes m_19173_ add it
        // to the inventory from m_35311_.
        if (!inventory.m_19183_(backpack)) piglin.m_19983_(backpack);
        else inventory.m_19173_(backpack);
        piglin.m_21409_(EquipmentSlot.OFFHAND, 2.0F);
    }
}
