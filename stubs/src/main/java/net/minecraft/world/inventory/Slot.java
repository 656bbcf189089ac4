// Stand-in host (Minecraft 1.20.1 + Forge 47), not the game: only what the mod calls, plain bodies.
package net.minecraft.world.inventory;

import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public class Slot {
    private final int slot;
    public final Container f_40218_;
    public int f_40219_;
    public final int f_40220_;
    public final int f_40221_;

    public Slot(Container container, int slot, int x, int y) {
        this.f_40218_ = container;
        this.slot = slot;
        this.f_40220_ = x;
        this.f_40221_ = y;
    }

    public int getSlotIndex() { return slot; }

    public ItemStack m_7993_() { return f_40218_.m_8020_(slot); }

    public boolean m_6657_() { return !m_7993_().m_41619_(); }

    public void m_5852_(ItemStack stack) {
        f_40218_.m_6836_(slot, stack);
        m_6654_();
    }

    public void m_6654_() { f_40218_.m_6596_(); }

    public boolean m_5857_(ItemStack stack) { return true; }

    public boolean m_8010_(Player player) { return true; }

    public void m_142406_(Player player, ItemStack stack) { m_6654_(); }

    public int m_6641_() { return f_40218_.m_6893_(); }

    public int m_5866_(ItemStack stack) { return Math.min(m_6641_(), stack.m_41741_()); }

    public ItemStack m_6201_(int amount) { return f_40218_.m_7407_(slot, amount); }

    /** Takes up to count, if the player may. */
    public ItemStack safeTake(int count, Player player) {
        if (!m_8010_(player)) return ItemStack.f_41583_;
        // The game's safeTake also calls onTake with what was taken, and takes nothing if the
        // player may not change the slot and less than the whole stack is asked for; this stub
        // does neither.
        ItemStack taken = m_6201_(count);
        if (m_7993_().m_41619_()) m_5852_(ItemStack.f_41583_);
        return taken;
    }

    /** Puts up to increment of stack in, if it may go here; returns what is left of stack. */
    public ItemStack safeInsert(ItemStack stack, int increment) {
        if (stack.m_41619_() || !m_5857_(stack)) return stack;
        ItemStack here = m_7993_();
        int n = Math.min(Math.min(increment, stack.m_41613_()), m_5866_(stack) - here.m_41613_());
        if (here.m_41619_()) {
            m_5852_(stack.m_41620_(n));
        } else if (ItemStack.m_150942_(here, stack)) {
            stack.m_41774_(n);
            here.m_41769_(n);
            m_5852_(here);
        }
        return stack;
    }
}
