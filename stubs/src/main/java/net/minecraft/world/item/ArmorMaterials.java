// Stand-in host (Minecraft 1.20.1 + Forge 47), not the game: only what the mod calls, plain bodies.
package net.minecraft.world.item;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraftforge.registries.ForgeRegistries;

public enum ArmorMaterials implements ArmorMaterial {
    IRON("iron", 6, "item.armor.equip_iron"),
    GOLD("gold", 5, "item.armor.equip_gold");

    private final String name;
    private final int chestDefense;
    private final String sound;

    ArmorMaterials(String name, int chestDefense, String sound) {
        this.name = name;
        this.chestDefense = chestDefense;
        this.sound = sound;
    }

    /**
     * Durability 100, enchantability 10, non-chest defence 2 and an empty repair ingredient are
     * fixed here, unlike the game's per-material values.
     */
    @Override public int m_266425_(ArmorItem.Type type) { return 100; }
    @Override public int m_7366_(ArmorItem.Type type) { return type == ArmorItem.Type.CHESTPLATE ? chestDefense : 2; }
    @Override public int m_6646_() { return 10; }
    @Override public SoundEvent m_7344_() { return ForgeRegistries.SOUND_EVENTS.getValue(new ResourceLocation(sound)); }
    @Override public Ingredient m_6230_() { return Ingredient.m_151265_(); }
    @Override public String m_6082_() { return name; }
    @Override public float m_6651_() { return 0f; }
    @Override public float m_6649_() { return 0f; }
}
