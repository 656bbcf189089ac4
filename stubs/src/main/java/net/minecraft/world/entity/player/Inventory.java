// Stand-in host (Minecraft 1.20.1 + Forge 47), not the game: only what the mod calls, plain bodies.
package net.minecraft.world.entity.player;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;

/** 36 main stacks (0-8 the hotbar), 4 armour (36-39, feet first) and the off hand (40). */
public class Inventory implements Container {
    public final Player f_35978_;
    public int f_35977_;
    public final List<ItemStack> f_35974_ = new ArrayList<>(Collections.nCopies(36, ItemStack.f_41583_));
    public final List<ItemStack> f_35975_ = new ArrayList<>(Collections.nCopies(4, ItemStack.f_41583_));
    public final List<ItemStack> f_35976_ = new ArrayList<>(Collections.nCopies(1, ItemStack.f_41583_));

    public Inventory(Player player) { this.f_35978_ = player; }

    @Override
    public int m_6643_() { return 41; }

    @Override
    public ItemStack m_8020_(int slot) {
        if (slot < 36) return f_35974_.get(slot);
        if (slot < 40) return f_35975_.get(slot - 36);
        return slot == 40 ? f_35976_.get(0) : ItemStack.f_41583_;
    }

    @Override
    public void m_6836_(int slot, ItemStack stack) {
        if (slot < 36) f_35974_.set(slot, stack);
        else if (slot < 40) f_35975_.set(slot - 36, stack);
        else if (slot == 40) f_35976_.set(0, stack);
    }

    public ItemStack m_36052_(int armorSlot) { return f_35975_.get(armorSlot); }

    public ItemStack m_36056_() { return f_35974_.get(f_35977_); }

    /** add: merges into matching stacks, then the first free main slot; false if some is left. */
    public boolean m_36054_(ItemStack stack) {
        if (stack.m_41619_()) return false;
        // The game tries the selected hotbar slot and the off hand first.
        for (int i = 0; i < 36 && !stack.m_41619_(); i++) {
            ItemStack s = f_35974_.get(i);
            if (!s.m_41619_() && ItemStack.m_150942_(s, stack) && s.m_41613_() < s.m_41741_()) {
                int moved = Math.min(stack.m_41613_(), s.m_41741_() - s.m_41613_());
                s.m_41769_(moved);
                stack.m_41774_(moved);
            }
        }
        for (int i = 0; i < 36 && !stack.m_41619_(); i++) {
            if (f_35974_.get(i).m_41619_()) {
                f_35974_.set(i, stack.m_41777_());
                stack.m_41764_(0);
            }
        }
        // True only if all of the stack went in; the game's add is true once any of it went in,
        // and in creative mode it treats a stack that fits nowhere as taken.
        return stack.m_41619_();
    }
}
