/*
 * Holds the items inside one backpack stack and serves them through the item-handler capability.
 * The constructor builds a handler of the given size whose slots accept only stacks that
 * BackpackItemRules allows. getCapability hands out that one handler, and the two NBT methods save
 * and load it.
 */
package net.lorsatec.goodbackpacks.item.inventory;

import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.ForgeCapabilities;
import net.minecraftforge.common.capabilities.ICapabilitySerializable;
import net.minecraftforge.common.util.LazyOptional;
import net.minecraftforge.items.IItemHandler;
import net.minecraftforge.items.ItemStackHandler;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * The contents of one backpack stack. They are saved with the stack as capability data, so a copy
 * of the stack keeps them.
 */
public class BaseBackpackInventoryCapability implements ICapabilitySerializable<CompoundTag> {

    private final ItemStackHandler inventory;
    private final LazyOptional<IItemHandler> optional;

    public BaseBackpackInventoryCapability(int size) {
        this.inventory = new ItemStackHandler(size) {
            @Override
            public boolean isItemValid(int slot, @NotNull ItemStack stack) {
                // Applies the same check to every slot, so the slot index plays no part in what is
                // accepted.
                return BackpackItemRules.isItemAllowed(stack);
            }
        };
        this.optional = LazyOptional.of(() -> inventory);
    }

    @NotNull
    @Override
    public <T> LazyOptional<T> getCapability(@NotNull Capability<T> cap, @Nullable Direction side) {
        // The side is ignored; any capability other than the item handler gets an empty optional.
        if (cap == ForgeCapabilities.ITEM_HANDLER) {
            return optional.cast();
        }
        return LazyOptional.empty();
    }

    @Override
    public CompoundTag serializeNBT() {
        return inventory.serializeNBT();
    }

    @Override
    public void deserializeNBT(CompoundTag nbt) {
        // Loads what the saved tag holds into the handler, replacing its current contents.
        inventory.deserializeNBT(nbt);
    }
}
