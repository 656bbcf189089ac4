// Stand-in host (Minecraft 1.20.1 + Forge 47), not the game: only what the mod calls, plain bodies.
package net.minecraft.client.gui.screens.inventory;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ClickType;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;
import org.lwjgl.glfw.GLFW;

/** A menu's screen: the window centred on screen, its slots drawn and clicked. */
public abstract class AbstractContainerScreen<T extends AbstractContainerMenu> extends Screen {
    /** imageWidth */
    protected int f_97726_ = 176;
    /** imageHeight */
    protected int f_97727_ = 166;
    /** inventoryLabelY */
    protected int f_97731_;
    /** menu */
    protected final T f_97732_;
    protected int leftPos;
    protected int topPos;
    private Slot hoveredSlot;

    public AbstractContainerScreen(T menu, Inventory inventory, Component title) {
        super(title);
        this.f_97732_ = menu;
        this.f_97731_ = f_97727_ - 94;
    }

    @Override
    protected void init() {
        leftPos = (f_96543_ - f_97726_) / 2;
        topPos = (f_96544_ - f_97727_) / 2;
    }

    public int getGuiLeft() { return leftPos; }

    public int getGuiTop() { return topPos; }

    /** getMenu */
    public T m_6262_() { return f_97732_; }

    /** The slot the mouse was last over. */
    public Slot getSlotUnderMouse() { return hoveredSlot; }

    /** renderBg */
    protected abstract void m_7286_(GuiGraphics graphics, float partialTick, int mouseX, int mouseY);

    @Override
    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        m_7286_(graphics, partialTick, mouseX, mouseY);
        for (Slot slot : f_97732_.f_38839_) {
            ItemStack stack = slot.m_7993_();
            graphics.m_280480_(stack, leftPos + slot.f_40220_, topPos + slot.f_40221_);
            graphics.m_280370_(Minecraft.m_91087_().f_91062_, stack, leftPos + slot.f_40220_, topPos + slot.f_40221_);
        }
        mouseMoved(mouseX, mouseY);
        renderTooltip(graphics, mouseX, mouseY);
    }

    /** The hovered slot's item tooltip (a mixin injects here by this name). */
    protected void renderTooltip(GuiGraphics graphics, int x, int y) {
        if (f_97732_.m_142621_().m_41619_() && hoveredSlot != null && hoveredSlot.m_6657_()) {
            graphics.m_280153_(Minecraft.m_91087_().f_91062_, hoveredSlot.m_7993_(), x, y);
        }
    }

    /** renderTooltip, as the mod calls it */
    protected void m_280072_(GuiGraphics graphics, int x, int y) { renderTooltip(graphics, x, y); }

    @Override
    protected void mouseMoved(double x, double y) { hoveredSlot = findSlot(x, y); }

    private Slot findSlot(double x, double y) {
        for (Slot slot : f_97732_.f_38839_) {
            double sx = x - leftPos - slot.f_40220_, sy = y - topPos - slot.f_40221_;
            if (sx >= -1 && sx < 17 && sy >= -1 && sy < 17) return slot;
        }
        return null;
    }

    /** Vanilla: left/right pick up, shift-left quick move, middle clone; outside the window -999. */
    @Override
    protected void clicked(double x, double y, int button) {
        boolean outside = x < leftPos || y < topPos || x >= leftPos + f_97726_ || y >= topPos + f_97727_;
        int slotId = hoveredSlot != null ? hoveredSlot.f_40219_ : outside ? -999 : -1;
        if (slotId == -1) return;
        if (button == 2) {
            if (hoveredSlot != null && Minecraft.m_91087_().f_91074_.m_150110_().f_35937_) slotClicked(hoveredSlot, slotId, 2, ClickType.CLONE);
        } else if (button == 0 || button == 1) {
            slotClicked(hoveredSlot, slotId, button, slotId != -999 && m_96638_() ? ClickType.QUICK_MOVE : ClickType.PICKUP);
        }
    }

    /** Vanilla: 1-9 over a slot swap it with that hotbar slot, Q over a slot throws one. */
    @Override
    protected void key(int key) {
        if (hoveredSlot == null) return;
        if (key >= GLFW.GLFW_KEY_1 && key <= GLFW.GLFW_KEY_9) {
            slotClicked(hoveredSlot, hoveredSlot.f_40219_, key - GLFW.GLFW_KEY_1, ClickType.SWAP);
        } else if (key == GLFW.GLFW_KEY_Q) {
            slotClicked(hoveredSlot, hoveredSlot.f_40219_, 0, ClickType.THROW);
        }
    }

    /** slotClicked: the click goes to the server through the game mode. */
    protected void slotClicked(Slot slot, int slotId, int button, ClickType type) {
        Minecraft mc = Minecraft.m_91087_();
        mc.f_91072_.m_171799_(f_97732_.f_38840_, slotId, button, type, mc.f_91074_);
    }
}
