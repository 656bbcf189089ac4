/*
 * Checks draw order in the survival inventory screen. With stone in inventory slot 0 and the mouse
 * over it, the recorded draw list must hold exactly one tooltip, for the stone. The own slot's
 * frame fill must come earlier in that list, so the tooltip is painted over it.
 */
package net.lorsatec.goodbackpacks;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.InventoryScreen;
import net.minecraft.client.server.IntegratedServer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** The own slot is drawn at the head of the tooltip rendering, so the item tooltip lies over it. */
class TooltipSlotTest {
    private static IntegratedServer game;

    @BeforeAll
    static void start() {
        game = StandIn.start(null);
    }

    @Test
    void theOwnSlotIsDrawnBeforeTheHoveredItemsTooltip() {
        game.player.m_150109_().m_6836_(0, new ItemStack(Items.byName("stone")));
        // The tick passes the stone to the client before the screen is built.
        game.tick();
        Minecraft mc = Minecraft.m_91087_();
        InventoryScreen screen = new InventoryScreen(mc.f_91074_);
        mc.m_91152_(screen);
        // The mouse sits 16 right and 150 down from the screen's top-left corner, over the slot
        // holding the stone.
        GuiGraphics graphics = screen.render(screen.getGuiLeft() + 16, screen.getGuiTop() + 150);

        List<GuiGraphics.Tooltip> tooltips = graphics.all(GuiGraphics.Tooltip.class);
        assertEquals(1, tooltips.size());
        assertEquals("stone", tooltips.get(0).stack().m_41720_().toString());
        // the own slot's frame, its first fill
        int slotFrame = graphics.drawn.indexOf(graphics.all(GuiGraphics.Fill.class).stream().filter(f -> f.color() == 0xFF8B8B8B).findFirst().orElseThrow());
        // Index order in the single drawn list is paint order.
        assertTrue(slotFrame < graphics.drawn.indexOf(tooltips.get(0)), "slot frame at " + slotFrame);
    }
}
