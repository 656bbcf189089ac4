// Stand-in host (Minecraft 1.20.1 + Forge 47), not the game: only what the mod calls, plain bodies.
package net.minecraft.client.gui.screens.inventory;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.server.IntegratedServer;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ClickType;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;

/**
 * The creative screen; only its inventory tab has slots here. Those are the player's inventory
 * menu slots (same order, so clicks go to that menu), placed as the tab shows them, plus the
 * destroy-item slot.
 */
public class CreativeModeInventoryScreen extends AbstractContainerScreen<CreativeModeInventoryScreen.ItemPickerMenu> {
    private static final ResourceLocation TEXTURE = new ResourceLocation("textures/gui/container/creative_inventory/tab_inventory.png");
    /** Whether the inventory tab is the selected one, as tests set it. */
    public boolean inventoryTab = true;

    public CreativeModeInventoryScreen(Player player) {
        super(new ItemPickerMenu(player), player.m_150109_(), Component.m_237115_("itemGroup.inventory"));
        f_97726_ = 195;
        f_97727_ = 136;
    }

    /** isInventoryOpen */
    public boolean m_258017_() { return inventoryTab; }

    @Override
    protected void m_7286_(GuiGraphics graphics, float partialTick, int mouseX, int mouseY) {
        graphics.m_280218_(TEXTURE, leftPos, topPos, 0, 0, f_97726_, f_97727_);
    }

    /** The destroy slot deletes the carried stack; shift-click on it asks the server to clear each inventory slot. */
    @Override
    protected void slotClicked(Slot slot, int slotId, int button, ClickType type) {
        if (slot != f_97732_.destroySlot) {
            super.slotClicked(slot, slotId, button, type);
            return;
        }
        Player player = Minecraft.m_91087_().f_91074_;
        if (type == ClickType.QUICK_MOVE) {
            for (Slot s : IntegratedServer.get().player.f_36095_.f_38839_) s.m_5852_(ItemStack.f_41583_);
        } else if (type == ClickType.PICKUP) {
            player.f_36096_.m_142503_(ItemStack.f_41583_);
        }
    }

    public static class ItemPickerMenu extends AbstractContainerMenu {
        final Slot destroySlot;

        public ItemPickerMenu(Player player) {
            super(null, player.f_36095_.f_38840_);
            Inventory inventory = player.m_150109_();
            for (Slot slot : player.f_36095_.f_38839_) {
                int i = slot.getSlotIndex();
                boolean own = slot.f_40218_ == inventory;
                // Crafting slots are kept for the numbering but placed off the window.
                int x = !own ? -2000 : i == 40 ? 35 : i >= 36 ? 54 + (39 - i) / 2 * 54 : 9 + i % 9 * 18;
                int y = !own ? -2000 : i == 40 ? 20 : i >= 36 ? 6 + (39 - i) % 2 * 27 : i < 9 ? 112 : 54 + (i - 9) / 9 * 18;
                m_38897_(new Slot(slot.f_40218_, i, x, y));
            }
            destroySlot = m_38897_(new Slot(new SimpleContainer(1), 0, 173, 112));
        }

        @Override
        public boolean m_6875_(Player player) { return true; }

        @Override
        public ItemStack m_7648_(Player player, int index) { return ItemStack.f_41583_; }
    }
}
