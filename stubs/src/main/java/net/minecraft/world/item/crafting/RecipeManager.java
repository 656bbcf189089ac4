// Stand-in host (Minecraft 1.20.1 + Forge 47), not the game: only what the mod calls, plain bodies.
package net.minecraft.world.item.crafting;

import com.google.gson.JsonObject;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.core.RegistryAccess;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.inventory.CraftingContainer;
import net.minecraft.world.item.ItemStack;

/** The recipes read from the data packs' recipes folders (here the mod's), as the server keeps them. */
public class RecipeManager {
    private static final Map<ResourceLocation, ShapedRecipe> RECIPES = new LinkedHashMap<>();

    /** A recipe file read at load; only "minecraft:crafting_shaped" is known here. One naming an unknown item is skipped, as the game logs and skips it. */
    public static void add(ResourceLocation id, JsonObject json) {
        try {
            if (json.get("type").getAsString().equals("minecraft:crafting_shaped")) RECIPES.put(id, ShapedRecipe.fromJson(json));
        } catch (IllegalArgumentException e) {
            System.err.println("Parsing error loading recipe " + id + ": " + e.getMessage());
        }
    }

    /** The crafting grid's result slot: the first recipe that matches the grid, assembled; else empty. */
    public static ItemStack craft(CraftingContainer grid) {
        for (ShapedRecipe recipe : RECIPES.values()) {
            if (recipe.matches(grid)) return recipe.assemble(grid, RegistryAccess.EMPTY);
        }
        return ItemStack.f_41583_;
    }
}
