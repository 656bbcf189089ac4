// Stand-in host (Minecraft 1.20.1 + Forge 47), not the game: only what the mod calls, plain bodies.
package net.minecraft.world.item;

import com.google.common.collect.ImmutableMultimap;
import com.google.common.collect.Multimap;

import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;

public class ArmorItem extends Item {
    private static final Attribute ARMOR = new Attribute("attribute.name.generic.armor");
    private final ArmorMaterial material;
    private final Type type;
    private final Multimap<Attribute, AttributeModifier> defaultModifiers;

    public ArmorItem(ArmorMaterial material, Type type, Properties properties) {
        super(properties);
        this.material = material;
        this.type = type;
        // Only armour is given; the game's armour item also adds armour toughness and, when the
        // material has it, knockback resistance.
        this.defaultModifiers = ImmutableMultimap.of(ARMOR,
                new AttributeModifier("Armor modifier", material.m_7366_(type), AttributeModifier.Operation.ADDITION));
    }

    public ArmorMaterial m_40401_() { return material; }

    public SoundEvent m_150681_() { return material.m_7344_(); }

    public EquipmentSlot m_40402_() { return type.m_266308_(); }

    @Override
    public EquipmentSlot getEquipmentSlot(net.minecraft.world.item.ItemStack stack) { return type.m_266308_(); }

    @Override
    public Multimap<Attribute, AttributeModifier> m_7167_(EquipmentSlot slot) {
        return slot == type.m_266308_() ? defaultModifiers : super.m_7167_(slot);
    }

    public enum Type {
        HELMET(EquipmentSlot.HEAD), CHESTPLATE(EquipmentSlot.CHEST), LEGGINGS(EquipmentSlot.LEGS), BOOTS(EquipmentSlot.FEET);

        private final EquipmentSlot slot;

        Type(EquipmentSlot slot) { this.slot = slot; }

        public EquipmentSlot m_266308_() { return slot; }
    }
}
