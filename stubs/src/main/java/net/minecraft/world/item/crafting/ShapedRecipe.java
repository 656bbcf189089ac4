// Stand-in host (Minecraft 1.20.1 + Forge 47), not the game: only what the mod calls, plain bodies.
package net.minecraft.world.item.crafting;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.RegistryAccess;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.inventory.CraftingContainer;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.registries.ForgeRegistries;

/** A pattern of ingredients (a space is an empty cell) and its result. */
public class ShapedRecipe {
    private final int width;
    private final int height;
    private final List<Ingredient> ingredients;
    private final ItemStack result;

    public ShapedRecipe(int width, int height, List<Ingredient> ingredients, ItemStack result) {
        this.width = width;
        this.height = height;
        this.ingredients = ingredients;
        this.result = result;
    }

    /** A "minecraft:crafting_shaped" recipe file: pattern, key and result. */
    public static ShapedRecipe fromJson(JsonObject json) {
        JsonArray pattern = json.getAsJsonArray("pattern");
        JsonObject key = json.getAsJsonObject("key");
        // The pattern is kept as written, whereas the game first trims rows and columns made only
        // of spaces.
        int height = pattern.size();
        int width = pattern.get(0).getAsString().length();
        List<Ingredient> ingredients = new ArrayList<>();
        for (int y = 0; y < height; y++) {
            for (char c : pattern.get(y).getAsString().toCharArray()) {
                // Each key takes only one "item" here, whereas the game also accepts a "tag" or a
                // list.
                ingredients.add(c == ' ' ? Ingredient.m_151265_()
                        : Ingredient.of(item(key.getAsJsonObject(String.valueOf(c)).get("item").getAsString())));
            }
        }
        JsonObject res = json.getAsJsonObject("result");
        int count = res.has("count") ? res.get("count").getAsInt() : 1;
        return new ShapedRecipe(width, height, ingredients, new ItemStack(item(res.get("item").getAsString()), count));
    }

    private static net.minecraft.world.item.Item item(String id) {
        net.minecraft.world.item.Item item = ForgeRegistries.ITEMS.getValue(new ResourceLocation(id));
        if (item == null) throw new IllegalArgumentException("Unknown item " + id);
        return item;
    }

    /** matches: the pattern at some offset in the grid, every other cell empty. */
    public boolean matches(CraftingContainer grid) {
        // The pattern is only tried as written, whereas the game also tries it mirrored left to
        // right.
        for (int dx = 0; dx <= grid.m_39347_() - width; dx++) {
            for (int dy = 0; dy <= grid.m_39346_() - height; dy++) {
                if (matchesAt(grid, dx, dy)) return true;
            }
        }
        return false;
    }

    private boolean matchesAt(CraftingContainer grid, int dx, int dy) {
        for (int x = 0; x < grid.m_39347_(); x++) {
            for (int y = 0; y < grid.m_39346_(); y++) {
                int px = x - dx, py = y - dy;
                Ingredient want = px >= 0 && py >= 0 && px < width && py < height ? ingredients.get(px + py * width) : Ingredient.m_151265_();
                if (!want.test(grid.m_8020_(x + y * grid.m_39347_()))) return false;
            }
        }
        return true;
    }

    public ItemStack assemble(CraftingContainer grid, RegistryAccess registryAccess) {
        return result.m_41777_();
    }
}
