// Stand-in host (Minecraft 1.20.1 + Forge 47), not the game: only what the mod calls, plain bodies.
package net.minecraft.world.item;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.ShulkerBoxBlock;
import net.minecraftforge.registries.ForgeRegistries;

/** The vanilla items that the mod, the stand-in's recipes and its players use. */
public class Items {
    /** AIR */
    public static final Item f_41852_ = register("air", new Item(new Item.Properties()));
    /** CHEST */
    public static final Item f_42009_ = register("chest", new Item(new Item.Properties()));

    static {
        register("leather", new Item(new Item.Properties()));
        register("iron_ingot", new Item(new Item.Properties()));
        register("gold_ingot", new Item(new Item.Properties()));
        register("diamond", new Item(new Item.Properties()));
        register("netherite_ingot", new Item(new Item.Properties().m_41486_()));
        register("stone", new Item(new Item.Properties()));
        register("elytra", new ElytraItem(new Item.Properties().m_41487_(1)));
        register("shulker_box", new BlockItem(new ShulkerBoxBlock(), new Item.Properties().m_41487_(1)));
        register("golden_chestplate", new ArmorItem(ArmorMaterials.GOLD, ArmorItem.Type.CHESTPLATE, new Item.Properties()));
        register("iron_chestplate", new ArmorItem(ArmorMaterials.IRON, ArmorItem.Type.CHESTPLATE, new Item.Properties()));
    }

    private static Item register(String name, Item item) {
        ForgeRegistries.ITEMS.register(new ResourceLocation(name), item);
        return item;
    }

    /** The registered vanilla item of that name. */
    public static Item byName(String name) {
        return ForgeRegistries.ITEMS.getValue(new ResourceLocation(name));
    }
}
