/*
 * Defines a backpack item built on the chestplate armor type, whose behaviour comes from the
 * BackpackTier passed to the constructor. The tier supplies the anonymous ArmorMaterial's sound
 * and name, the fire flag, the piglin flag, the armor texture and the slot count of the inventory
 * capability attached to each stack. Whether the item can be worn in the chest slot is read from
 * BackpackConfigLoader's config on every call, so it follows the current config. The handler's
 * contents travel in the share tag under "Inventory". When m_142023_ runs for a dropped stack away
 * from the side where m_5776_ holds, a copy of each slot's stack is spawned as its own item
 * entity.
 */
package net.lorsatec.goodbackpacks.item;

import com.google.common.collect.ImmutableMultimap;
import com.google.common.collect.Multimap;

import java.util.function.Consumer;

import javax.annotation.Nullable;

import net.lorsatec.goodbackpacks.client.renderer.BackpackArmorRenderer;
import net.lorsatec.goodbackpacks.config.BackpackConfigLoader;
import net.lorsatec.goodbackpacks.config.BackpackTier;
import net.lorsatec.goodbackpacks.item.inventory.BaseBackpackInventoryCapability;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.ArmorMaterial;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraftforge.client.extensions.common.IClientItemExtensions;
import net.minecraftforge.common.capabilities.ForgeCapabilities;
import net.minecraftforge.common.capabilities.ICapabilityProvider;
import net.minecraftforge.items.ItemStackHandler;

public class BaseBackpackItem extends ArmorItem {
    private final BackpackTier tier;

    public BaseBackpackItem(BackpackTier tier) {
        // The anonymous material reads the constructor parameter tier, not the field, because the
        // field is assigned only after super returns. Its numeric returns are constants: 0 from
        // both methods taking an ArmorItem.Type, 9 from m_6646_ and 0f from both float methods.
        // Only the sound and the name depend on the tier.
        super(new ArmorMaterial() {
            @Override public int m_266425_(ArmorItem.Type type) { return 0; }
            @Override public int m_7366_(ArmorItem.Type type) { return 0; }
            @Override public int m_6646_() { return 9; }
            @Override public SoundEvent m_7344_() { return tier.getOpenSound(); }
            @Override public Ingredient m_6230_() { return Ingredient.m_151265_(); }
            @Override public String m_6082_() { return tier.getName(); }
            @Override public float m_6651_() { return 0f; }
            @Override public float m_6649_() { return 0f; }
        }, ArmorItem.Type.CHESTPLATE, new Item.Properties().m_41487_(1));
        this.tier = tier;
    }

    public BackpackTier getTier() { return tier; }

    public boolean m_41475_() { return tier.isFireImmune(); }

    @Nullable
    @Override
    public EquipmentSlot getEquipmentSlot(ItemStack stack) {
        // Returning null reports no equipment slot for the stack while isChestplate is false; the
        // config is read on every call, so a changed value applies at once.
        return BackpackConfigLoader.getConfig().isChestplate() ? EquipmentSlot.CHEST : null;
    }

    @Override
    public boolean canEquip(ItemStack stack, EquipmentSlot armorType, Entity entity) {
        // Equipping is accepted only for the CHEST slot, and only while isChestplate is set, which
        // keeps it consistent with getEquipmentSlot.
        return armorType == EquipmentSlot.CHEST && BackpackConfigLoader.getConfig().isChestplate();
    }

    @Override
    public ICapabilityProvider initCapabilities(ItemStack stack, @Nullable CompoundTag nbt) {
        // Each stack gets a new capability sized by tier.getTotalSlots(); the nbt argument is not
        // used here.
        return new BaseBackpackInventoryCapability(tier.getTotalSlots());
    }

    @Override
    public CompoundTag getShareTag(ItemStack stack) {
        // The tag from m_41784_ receives the serialized handler under "Inventory" and is itself
        // returned. The unchecked cast requires the handler to be an ItemStackHandler.
        CompoundTag nbt = stack.m_41784_();
        stack.getCapability(ForgeCapabilities.ITEM_HANDLER, null).ifPresent(itemHandler -> {
            nbt.m_128365_("Inventory", ((ItemStackHandler) itemHandler).serializeNBT());
        });
        return nbt;
    }

    @Override
    public void readShareTag(ItemStack stack, @Nullable CompoundTag nbt) {
        // The superclass runs first. The "Inventory" entry, if present, then replaces the
        // handler's contents; a null tag or one without that key leaves the capability as it is.
        super.readShareTag(stack, nbt);
        if (nbt != null && nbt.m_128441_("Inventory")) {
            stack.getCapability(ForgeCapabilities.ITEM_HANDLER, null).ifPresent(itemHandler -> {
                ((ItemStackHandler) itemHandler).deserializeNBT(nbt.m_128469_("Inventory"));
            });
        }
    }

    @Override
    public boolean shouldCauseReequipAnimation(ItemStack oldStack, ItemStack newStack, boolean slotChanged) {
        // Comparing the items rather than the stacks means changes to contents or tag on the same
        // backpack never replay the re-equip animation; only a switch to a different item does.
        return oldStack.m_41720_() != newStack.m_41720_();
    }

    @Override
    public void m_142023_(ItemEntity entity) {
        // A null entity is ignored, and nothing is spawned on the side where the level's m_5776_
        // is true.
        if (entity == null || entity.m_9236_().m_5776_()) return;

        ItemStack self = entity.m_32055_();

        self.getCapability(ForgeCapabilities.ITEM_HANDLER, null).ifPresent(itemHandler -> {
            // Handlers that are not ItemStackHandler are skipped. Each spawned entity takes the
            // slot stack's m_41777_ at the dropped item's coordinates; the handler itself is not
            // cleared here.
            if (itemHandler instanceof ItemStackHandler handler) {
                for (int i = 0; i < handler.getSlots(); i++) {
                    ItemStack content = handler.getStackInSlot(i);
                    if (!content.m_41619_()) {
                        entity.m_9236_().m_7967_(new ItemEntity(
                                entity.m_9236_(),
                                entity.m_20185_(),
                                entity.m_20186_(),
                                entity.m_20189_(),
                                content.m_41777_()
                        ));
                    }
                }
            }
        });
    }

    @Override
    public boolean makesPiglinsNeutral(ItemStack stack, LivingEntity entity) {
        // Piglin neutrality depends on the tier flag alone, whatever the stack or entity.
        return tier.isPiglinLikes();
    }

    @Override
    public boolean m_142095_() { return false; }

    @Override
    public Multimap<Attribute, AttributeModifier> m_7167_(EquipmentSlot slot) {
        // For the CHEST slot an empty multimap is returned, so wearing the backpack adds no
        // attribute modifiers; other slots defer to ArmorItem.
        if (slot == EquipmentSlot.CHEST) return ImmutableMultimap.of();
        return super.m_7167_(slot);
    }

    @Override
    public String getArmorTexture(ItemStack stack, Entity entity, EquipmentSlot slot, String type) {
        // Every stack, entity, slot and layer type gets the same tier texture string.
        return tier.getTexture();
    }

    public void initializeClient(Consumer<IClientItemExtensions> consumer) {
        // Registers the renderer as this item's client extension and hands it this item instance.
        consumer.accept(new BackpackArmorRenderer(this));
    }
}
