// Stand-in host (Minecraft 1.20.1 + Forge 47), not the game: only what the mod calls, plain bodies.
package net.minecraft.world.inventory;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

/** Slots, the carried stack and the plain vanilla click rules. */
public abstract class AbstractContainerMenu {
    public final List<Slot> f_38839_ = new ArrayList<>();
    public final int f_38840_;
    private final MenuType<?> menuType;
    private ItemStack carried = ItemStack.f_41583_;

    protected AbstractContainerMenu(MenuType<?> menuType, int containerId) {
        this.menuType = menuType;
        this.f_38840_ = containerId;
    }

    public MenuType<?> m_6772_() { return menuType; }

    protected Slot m_38897_(Slot slot) {
        slot.f_40219_ = f_38839_.size();
        f_38839_.add(slot);
        return slot;
    }

    public Slot m_38853_(int index) { return f_38839_.get(index); }

    public ItemStack m_142621_() { return carried; }

    public void m_142503_(ItemStack stack) { this.carried = stack; }

    public abstract boolean m_6875_(Player player);

    public abstract ItemStack m_7648_(Player player, int index);

    /**
     * Sends nothing here; the game compares each slot and the carried stack with what was last
     * sent and syncs the changes to the client.
     */
    public void m_38946_() {
    }

    public void m_6877_(Player player) {
        if (!carried.m_41619_()) {
            // Alive or not, the stack goes to the inventory first; the game drops it outright for
            // a dead or disconnected player and acts only on the server.
            if (!player.m_150109_().m_36054_(carried)) player.m_36176_(carried, false);
            carried = ItemStack.f_41583_;
        }
    }

    /** moveItemStackTo: merges into stacks of the same item, then the first free slot that takes it. */
    protected boolean m_38903_(ItemStack stack, int start, int end, boolean reverse) {
        boolean moved = false;
        if (stack.m_41753_()) {
            for (int i = reverse ? end - 1 : start; !stack.m_41619_() && (reverse ? i >= start : i < end); i += reverse ? -1 : 1) {
                Slot slot = f_38839_.get(i);
                ItemStack here = slot.m_7993_();
                if (!here.m_41619_() && ItemStack.m_150942_(stack, here)) {
                    int max = slot.m_5866_(here);
                    int total = here.m_41613_() + stack.m_41613_();
                    if (total <= max) {
                        stack.m_41764_(0);
                        here.m_41764_(total);
                        slot.m_6654_();
                        moved = true;
                    } else if (here.m_41613_() < max) {
                        stack.m_41774_(max - here.m_41613_());
                        here.m_41764_(max);
                        slot.m_6654_();
                        moved = true;
                    }
                }
            }
        }
        if (!stack.m_41619_()) {
            for (int i = reverse ? end - 1 : start; reverse ? i >= start : i < end; i += reverse ? -1 : 1) {
                Slot slot = f_38839_.get(i);
                if (slot.m_7993_().m_41619_() && slot.m_5857_(stack)) {
                    slot.m_5852_(stack.m_41620_(Math.min(stack.m_41613_(), slot.m_6641_())));
                    slot.m_6654_();
                    moved = true;
                    break;
                }
            }
        }
        return moved;
    }

    /** clicked: the vanilla handling of pickup, quick move, swap, clone and throw. */
    public void m_150399_(int slotId, int button, ClickType type, Player player) {
        Inventory inventory = player.m_150109_();
        // QUICK_CRAFT and PICKUP_ALL clicks do nothing here, where the game spreads a dragged
        // stack or gathers matching items.
        if ((type == ClickType.PICKUP || type == ClickType.QUICK_MOVE) && (button == 0 || button == 1)) {
            if (slotId == -999) {
                if (!carried.m_41619_()) {
                    player.m_36176_(button == 0 ? carried : carried.m_41620_(1), true);
                    if (button == 0) carried = ItemStack.f_41583_;
                }
            } else if (slotId >= 0 && type == ClickType.QUICK_MOVE) {
                Slot slot = f_38839_.get(slotId);
                if (!slot.m_8010_(player)) return;
                ItemStack moved = m_7648_(player, slotId);
                while (!moved.m_41619_() && ItemStack.m_41656_(slot.m_7993_(), moved)) moved = m_7648_(player, slotId);
            } else if (slotId >= 0) {
                Slot slot = f_38839_.get(slotId);
                ItemStack here = slot.m_7993_();
                if (here.m_41619_()) {
                    if (!carried.m_41619_()) carried = slot.safeInsert(carried, button == 0 ? carried.m_41613_() : 1);
                } else if (slot.m_8010_(player)) {
                    if (carried.m_41619_()) {
                        carried = slot.safeTake(button == 0 ? here.m_41613_() : (here.m_41613_() + 1) / 2, player);
                    } else if (slot.m_5857_(carried)) {
                        if (ItemStack.m_150942_(here, carried)) {
                            carried = slot.safeInsert(carried, button == 0 ? carried.m_41613_() : 1);
                        } else if (carried.m_41613_() <= slot.m_5866_(carried)) {
                            ItemStack old = here;
                            slot.m_5852_(carried);
                            carried = old;
                        }
                    } else if (ItemStack.m_150942_(here, carried)) {
                        ItemStack taken = slot.safeTake(Math.min(here.m_41613_(), carried.m_41741_() - carried.m_41613_()), player);
                        carried.m_41769_(taken.m_41613_());
                    }
                }
                slot.m_6654_();
            }
        } else if (type == ClickType.SWAP && slotId >= 0) {
            Slot slot = f_38839_.get(slotId);
            ItemStack other = inventory.m_8020_(button);
            ItemStack here = slot.m_7993_();
            if (other.m_41619_() && !here.m_41619_()) {
                if (slot.m_8010_(player)) {
                    inventory.m_6836_(button, here);
                    slot.m_5852_(ItemStack.f_41583_);
                }
            } else if (!other.m_41619_() && here.m_41619_()) {
                if (slot.m_5857_(other)) {
                    inventory.m_6836_(button, ItemStack.f_41583_);
                    slot.m_5852_(other);
                }
            } else if (!other.m_41619_() && slot.m_8010_(player) && slot.m_5857_(other)) {
                inventory.m_6836_(button, here);
                slot.m_5852_(other);
            }
        } else if (type == ClickType.CLONE && player.m_150110_().f_35937_ && carried.m_41619_() && slotId >= 0) {
            Slot slot = f_38839_.get(slotId);
            if (slot.m_6657_()) carried = slot.m_7993_().m_255036_(slot.m_7993_().m_41741_());
        } else if (type == ClickType.THROW && carried.m_41619_() && slotId >= 0) {
            Slot slot = f_38839_.get(slotId);
            player.m_36176_(slot.safeTake(button == 0 ? 1 : slot.m_7993_().m_41613_(), player), true);
        }
    }
}
