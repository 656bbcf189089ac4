// Stand-in host (Minecraft 1.20.1 + Forge 47), not the game: only what the mod calls, plain bodies.
package net.minecraft.world;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.minecraft.world.item.ItemStack;

public class SimpleContainer implements Container {
    private final List<ItemStack> items;

    public SimpleContainer(int size) { items = new ArrayList<>(Collections.nCopies(size, ItemStack.f_41583_)); }

    @Override
    public int m_6643_() { return items.size(); }

    @Override
    public ItemStack m_8020_(int slot) { return slot >= 0 && slot < items.size() ? items.get(slot) : ItemStack.f_41583_; }

    @Override
    public void m_6836_(int slot, ItemStack stack) { items.set(slot, stack); }

    /** canAddItem: some slot is empty or can take more of it. */
    public boolean m_19183_(ItemStack stack) {
        for (ItemStack s : items) {
            if (s.m_41619_() || ItemStack.m_150942_(s, stack) && s.m_41613_() < s.m_41741_()) return true;
        }
        return false;
    }

    /** addItem: merges, then fills empty slots; returns what did not fit. */
    public ItemStack m_19173_(ItemStack stack) {
        ItemStack rest = stack.m_41777_();
        for (ItemStack s : items) {
            if (rest.m_41619_()) break;
            if (!s.m_41619_() && ItemStack.m_150942_(s, rest)) {
                int moved = Math.min(rest.m_41613_(), s.m_41741_() - s.m_41613_());
                s.m_41769_(moved);
                rest.m_41774_(moved);
            }
        }
        for (int i = 0; i < items.size() && !rest.m_41619_(); i++) {
            if (items.get(i).m_41619_()) {
                items.set(i, rest);
                rest = ItemStack.f_41583_;
            }
        }
        return rest.m_41619_() ? ItemStack.f_41583_ : rest;
    }
}
