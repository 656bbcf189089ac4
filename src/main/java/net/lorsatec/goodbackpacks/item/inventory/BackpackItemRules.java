/*
 * Decides whether a stack is allowed. A null stack, or one for which m_41619_ holds, passes.
 * Refused are: backpacks; any item whose class lives in a package starting with
 * net.lorsatec.goodbackpacks; shulker box block items; and the registry entry whose two key parts
 * are "supplementaries" and "sack".
 */
package net.lorsatec.goodbackpacks.item.inventory;

import javax.annotation.Nullable;

import net.lorsatec.goodbackpacks.item.BaseBackpackItem;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.ShulkerBoxBlock;
import net.minecraftforge.registries.ForgeRegistries;

public final class BackpackItemRules {
    private BackpackItemRules() {}

    public static boolean isItemAllowed(@Nullable ItemStack stack) {
        if (stack == null || stack.m_41619_() ) return true;
        if (stack.m_41720_() instanceof BaseBackpackItem) return false;
        // The package-prefix test refuses this mod's own item classes even when they do not extend
        // BaseBackpackItem.
        if (stack.m_41720_().getClass().getPackage().getName().startsWith("net.lorsatec.goodbackpacks")) return false;
        Item item = stack.m_41720_();
        if (item instanceof BlockItem blockItem && blockItem.m_40614_() instanceof ShulkerBoxBlock) return false;
        ResourceLocation rl = ForgeRegistries.ITEMS.getKey(item);
        // An item with no registry key (rl null) skips this test and is allowed.
        if (rl != null && "supplementaries".equals(rl.m_135827_()) && "sack".equals(rl.m_135815_())) return false;
        return true;
    }
}
