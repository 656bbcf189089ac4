// Stand-in host (Minecraft 1.20.1 + Forge 47), not the game: only what the mod calls, plain bodies.
package net.minecraftforge.items;

import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;

/** A menu slot backed by one slot of an item handler. */
public class SlotItemHandler extends Slot {
    private final IItemHandler itemHandler;

    public SlotItemHandler(IItemHandler itemHandler, int index, int x, int y) {
        super(new SimpleContainer(0), index, x, y);
        this.itemHandler = itemHandler;
    }

    @Override
    public boolean m_5857_(ItemStack stack) {
        return !stack.m_41619_() && itemHandler.isItemValid(getSlotIndex(), stack);
    }

    @Override
    public ItemStack m_7993_() { return itemHandler.getStackInSlot(getSlotIndex()); }

    @Override
    public void m_5852_(ItemStack stack) {
        ((IItemHandlerModifiable) itemHandler).setStackInSlot(getSlotIndex(), stack);
        m_6654_();
    }

    /**
     * Forge instead simulates inserting a full stack into the emptied slot; here only the slot
     * limit and the stack's maximum count.
     */
    @Override
    public int m_5866_(ItemStack stack) {
        return Math.min(itemHandler.getSlotLimit(getSlotIndex()), stack.m_41741_());
    }

    @Override
    public boolean m_8010_(Player player) {
        return !itemHandler.extractItem(getSlotIndex(), 1, true).m_41619_();
    }

    @Override
    public ItemStack m_6201_(int amount) {
        return itemHandler.extractItem(getSlotIndex(), amount, false);
    }
}
