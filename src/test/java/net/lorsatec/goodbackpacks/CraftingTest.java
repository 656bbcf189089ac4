/*
 * Crafts through the recipe manager with a 3 by 3 grid holding a filled backpack in the middle and
 * iron ingots around it. It then compares the result's item handler, slot by slot, with the
 * input's.
 */
package net.lorsatec.goodbackpacks;

import static org.junit.jupiter.api.Assertions.assertEquals;

import net.minecraft.world.inventory.TransientCraftingContainer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraftforge.common.capabilities.ForgeCapabilities;
import net.minecraftforge.items.IItemHandler;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** An upgrade recipe from the mod's data keeps the backpack's contents in the same slots. */
class CraftingTest {
    @BeforeAll
    static void start() {
        StandIn.start(null);
    }

    @Test
    void craftingAPlatedBackpackFromABackpackKeepsItsContents() {
        ItemStack bag = StandIn.backpack("backpack");
        contents(bag).insertItem(4, new ItemStack(Items.byName("diamond"), 5), false);
        contents(bag).insertItem(8, new ItemStack(Items.byName("stone")), false);
        TransientCraftingContainer grid = new TransientCraftingContainer(null, 3, 3);
        // Index 4 is the middle cell of the 3 by 3 grid.
        for (int i = 0; i < 9; i++) grid.m_6836_(i, i == 4 ? bag : new ItemStack(Items.byName("iron_ingot")));

        ItemStack result = RecipeManager.craft(grid);
        assertEquals("plated_backpack", result.m_41720_().toString());
        IItemHandler got = contents(result);
        // The plated backpack has 12 slots against the backpack's 9: slots 0 to 8 must equal the
        // input, and slots 9 to 11 stay empty.
        assertEquals(12, got.getSlots());
        for (int slot = 0; slot < 12; slot++) {
            ItemStack want = slot < 9 ? contents(bag).getStackInSlot(slot) : ItemStack.f_41583_;
            assertEquals(want.toString(), got.getStackInSlot(slot).toString(), "slot " + slot);
        }
        // The input still holds its 5 diamonds in slot 4, so the contents were copied into the
        // result, not moved.
        assertEquals(5, contents(bag).getStackInSlot(4).m_41613_());
    }

    private static IItemHandler contents(ItemStack stack) {
        return stack.getCapability(ForgeCapabilities.ITEM_HANDLER, null).orElse(null);
    }
}
