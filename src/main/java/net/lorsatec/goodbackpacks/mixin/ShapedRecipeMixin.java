/*
 * Carries backpack contents through shaped crafting. When assemble returns a backpack, the first
 * backpack found in the crafting grid becomes the source. Each of its handler slots is copied into
 * the result's handler at the same index. The source's handler is read but not changed.
 */
package net.lorsatec.goodbackpacks.mixin;

import net.lorsatec.goodbackpacks.item.BaseBackpackItem;
import net.minecraft.core.RegistryAccess;
import net.minecraft.world.inventory.CraftingContainer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.ShapedRecipe;
import net.minecraftforge.common.capabilities.ForgeCapabilities;
import net.minecraftforge.items.ItemStackHandler;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(ShapedRecipe.class)
public class ShapedRecipeMixin {
    @Inject(method = "assemble(Lnet/minecraft/world/inventory/CraftingContainer;Lnet/minecraft/core/RegistryAccess;)Lnet/minecraft/world/item/ItemStack;",
            at = @At("RETURN"), cancellable = true)
    private void goodBackpacks$copyInventoryTag(CraftingContainer inv, RegistryAccess registryAccess, CallbackInfoReturnable<ItemStack> cir) {

        ItemStack result = cir.getReturnValue();
        // A null result, one for which m_41619_ holds, or a result that is not a backpack is
        // returned unchanged.
        if (result == null || result.m_41619_() || !(result.m_41720_() instanceof BaseBackpackItem)) return;

        ItemStack source = ItemStack.f_41583_;
        // Grid slots are scanned in index order and the scan stops at the first backpack, so with
        // two backpacks in the grid only the lower-indexed one contributes.
        for (int i = 0; i < inv.m_6643_(); i++) {
            ItemStack s = inv.m_8020_(i);
            if (s.m_41619_()) continue;
            if (s.m_41720_() instanceof BaseBackpackItem) {
                source = s;
                break;
            }
        }
        // If no backpack was in the grid, source still holds ItemStack.f_41583_ and nothing is
        // copied.
        if (source.m_41619_()) {
            return;
        }

        source.getCapability(ForgeCapabilities.ITEM_HANDLER, null).ifPresent(srcCap -> {
            result.getCapability(ForgeCapabilities.ITEM_HANDLER, null).ifPresent(dstCap -> {
                // Both handlers must be ItemStackHandler; otherwise the result stays as assembled.
                if (srcCap instanceof ItemStackHandler src && dstCap instanceof ItemStackHandler dst) {
                    // Only indices present in both handlers are copied. From 27 slots to 54 this
                    // fills indices 0 to 26 in place. From 54 slots to 27, source slots 27 to 53
                    // are not copied.
                    int slots = Math.min(src.getSlots(), dst.getSlots());
                    for (int slot = 0; slot < slots; slot++) {
                        ItemStack stack = src.getStackInSlot(slot);
                        if (!stack.m_41619_()) {
                            // insertItem receives the stack's m_41777_ and commits the insert
                            // (simulate false). Any remainder it returns is ignored, so items the
                            // destination slot cannot take are dropped from the result.
                            dst.insertItem(slot, stack.m_41777_(), false);
                        }
                    }
                }
            });
        });

        // Sets the same result stack again, now holding the copied contents.
        cir.setReturnValue(result);
    }
}
