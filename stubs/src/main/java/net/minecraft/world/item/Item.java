// Stand-in host (Minecraft 1.20.1 + Forge 47), not the game: only what the mod calls, plain bodies.
package net.minecraft.world.item;

import com.google.common.collect.ImmutableMultimap;
import com.google.common.collect.Multimap;

import java.util.function.Consumer;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.level.ItemLike;
import net.minecraftforge.client.extensions.common.IClientItemExtensions;
import net.minecraftforge.common.capabilities.ICapabilityProvider;
import net.minecraftforge.registries.ForgeRegistries;

public class Item implements ItemLike {
    private final int maxStackSize;
    private final boolean fireResistant;
    private Object renderProperties;

    public Item(Properties properties) {
        this.maxStackSize = properties.maxStackSize;
        this.fireResistant = properties.fireResistant;
    }

    @Override
    public Item m_5456_() { return this; }

    public int m_41459_() { return maxStackSize; }

    /** getDescriptionId: item.namespace.path */
    public String m_5524_() {
        ResourceLocation id = ForgeRegistries.ITEMS.getKey(this);
        return id == null ? "item.unregistered" : "item." + id.m_135827_() + "." + id.m_135815_().replace('/', '.');
    }

    public boolean m_41475_() { return fireResistant; }

    public boolean m_142095_() { return true; }

    public void m_142023_(ItemEntity entity) {
    }

    public Multimap<Attribute, AttributeModifier> m_7167_(EquipmentSlot slot) { return ImmutableMultimap.of(); }

    // Forge's item extensions

    public ICapabilityProvider initCapabilities(ItemStack stack, CompoundTag nbt) { return null; }

    public CompoundTag getShareTag(ItemStack stack) { return stack.m_41783_(); }

    public void readShareTag(ItemStack stack, CompoundTag nbt) { stack.m_41751_(nbt); }

    public boolean shouldCauseReequipAnimation(ItemStack oldStack, ItemStack newStack, boolean slotChanged) {
        return !oldStack.equals(newStack);
    }

    public boolean makesPiglinsNeutral(ItemStack stack, LivingEntity wearer) {
        return stack.m_41720_() instanceof ArmorItem armor && armor.m_40401_() == ArmorMaterials.GOLD;
    }

    public EquipmentSlot getEquipmentSlot(ItemStack stack) { return null; }

    public boolean canEquip(ItemStack stack, EquipmentSlot armorType, Entity entity) {
        return LivingEntity.m_147233_(stack) == armorType;
    }

    public String getArmorTexture(ItemStack stack, Entity entity, EquipmentSlot slot, String type) { return null; }

    public void initializeClient(Consumer<IClientItemExtensions> consumer) {
    }

    /** What initializeClient handed over, asked for once. */
    public Object getRenderPropertiesInternal() {
        // Here initializeClient is asked on the first call. Forge asks it while constructing the
        // item on the client. An item that hands over nothing gets DEFAULT stored here, whereas
        // Forge leaves the field null and IClientItemExtensions.of falls back to DEFAULT.
        if (renderProperties == null) {
            initializeClient(ext -> renderProperties = ext);
            if (renderProperties == null) renderProperties = IClientItemExtensions.DEFAULT;
        }
        return renderProperties;
    }

    @Override
    public String toString() {
        ResourceLocation id = ForgeRegistries.ITEMS.getKey(this);
        return id == null ? "unregistered_item" : id.m_135815_();
    }

    public static class Properties {
        int maxStackSize = 64;
        boolean fireResistant;

        public Properties m_41487_(int size) {
            this.maxStackSize = size;
            return this;
        }

        public Properties m_41486_() {
            this.fireResistant = true;
            return this;
        }
    }
}
