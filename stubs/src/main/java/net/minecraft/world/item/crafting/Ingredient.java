// Stand-in host (Minecraft 1.20.1 + Forge 47), not the game: only what the mod calls, plain bodies.
package net.minecraft.world.item.crafting;

import java.util.List;
import java.util.function.Predicate;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

/** Matches stacks of any of its items; the empty one matches only an empty stack. */
public class Ingredient implements Predicate<ItemStack> {
    private final List<Item> items;

    private Ingredient(List<Item> items) { this.items = items; }

    public static Ingredient m_151265_() { return new Ingredient(List.of()); }

    public static Ingredient of(Item... items) { return new Ingredient(List.of(items)); }

    @Override
    public boolean test(ItemStack stack) {
        return items.isEmpty() ? stack.m_41619_() : items.contains(stack.m_41720_());
    }
}
