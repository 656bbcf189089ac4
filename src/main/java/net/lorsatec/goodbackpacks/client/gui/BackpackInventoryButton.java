/*
 * Adds an extra backpack slot to the survival inventory screen and the creative inventory tab, and
 * turns clicks and key presses on it into network messages for the server. Each screen handler
 * first checks the config's isOwnSlot flag and does nothing when it is off. Drawing, hit testing
 * and input all use the position from getBackpackSlotPosition and the same 18-pixel square, so
 * they stay aligned only while that method is the one source of coordinates. The render handler
 * records the mouse position for key handling and as a fallback for tooltip events. A creative
 * shift-click on a trash slot arms a short tick-based wait that ends by sending a slot-click
 * message.
 */
package net.lorsatec.goodbackpacks.client.gui;

import com.mojang.blaze3d.systems.RenderSystem;

import java.lang.reflect.Method;

import net.lorsatec.goodbackpacks.GoodBackpacksMod;
import net.lorsatec.goodbackpacks.capability.BackpackCapabilities;
import net.lorsatec.goodbackpacks.client.BackpackKeyHandler;
import net.lorsatec.goodbackpacks.config.BackpackConfigLoader;
import net.lorsatec.goodbackpacks.item.BaseBackpackItem;
import net.lorsatec.goodbackpacks.network.BackpackHotbarSwapMessage;
import net.lorsatec.goodbackpacks.network.BackpackQuickMoveMessage;
import net.lorsatec.goodbackpacks.network.BackpackSlotClickMessage;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.client.gui.screens.inventory.CreativeModeInventoryScreen;
import net.minecraft.client.gui.screens.inventory.InventoryScreen;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.ScreenEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import org.lwjgl.glfw.GLFW;

@Mod.EventBusSubscriber(modid = "good_backpacks", bus = Mod.EventBusSubscriber.Bus.FORGE, value = Dist.CLIENT)
public class BackpackInventoryButton {
    /**
     * Placeholder icon, drawn only while the slot's stack passes the m_41619_ check; it is
     * stretched from a 16x16 texture to the 16x16 inner area of the slot.
     */
    private static final ResourceLocation BACKPACK_SLOT_TEXTURE =
        new ResourceLocation("good_backpacks", "textures/gui/backpack.png");
    /**
     * Last mouse position seen by onGuiRender. It changes only while a screen renders with the
     * feature on, so it can be stale, and it starts at 0,0 before the first render.
     */
    private static double lastMouseX = 0;
    private static double lastMouseY = 0;

    @SubscribeEvent(priority = EventPriority.HIGH)
    public static void onGuiRender(ScreenEvent.Render.Post event) {
        if (!BackpackConfigLoader.getConfig().isOwnSlot()) return;
        
        // Recorded before the player check, so the position is kept even on frames that draw
        // nothing.
        lastMouseX = event.getMouseX();
        lastMouseY = event.getMouseY();
        
        Minecraft mc = Minecraft.m_91087_();
        LocalPlayer player = mc.f_91074_;
        if (player == null) return;

        // In creative the slot is drawn only when the screen's m_258017_ check passes; other
        // creative states and other screens get no slot.
        if (event.getScreen() instanceof InventoryScreen inventoryScreen) {
            renderBackpackSlot(event.getGuiGraphics(), inventoryScreen, player, false, event.getMouseX(), event.getMouseY());
        } else if (event.getScreen() instanceof CreativeModeInventoryScreen creativeScreen && creativeScreen.m_258017_()) {
            renderBackpackSlot(event.getGuiGraphics(), creativeScreen, player, true,
                event.getMouseX(), event.getMouseY());
        }
    }

    /**
     * Returns {x, y} of the slot's top-left corner in screen pixels. In survival it is a fixed
     * offset from the GUI origin: leftPos 100 and topPos 50 give x 176 and y 50+62-18-1 = 93. In
     * creative it places the square 92 pixels right of the menu slot with index 40 that belongs to
     * the local player's m_150109_ container, moved up and left by one pixel so the border
     * surrounds the 16-pixel item area. With no such slot it falls back to fixed numbers: leftPos
     * 100 and topPos 50 give x 317 and y 86.
     */
    private static int[] getBackpackSlotPosition(AbstractContainerScreen<?> screen, boolean isCreative) {
        int leftPos = screen.getGuiLeft();
        int topPos = screen.getGuiTop();
        int x, y;
        if (isCreative) {
            Slot offhandSlot = null;
            // Stops at the first match, so if several slots qualify the earliest one in menu order
            // decides the position.
            for (Slot slot : screen.m_6262_().f_38839_) {
                if (slot.getSlotIndex() == 40 && slot.f_40218_ == Minecraft.m_91087_().f_91074_.m_150109_()) {
                    offhandSlot = slot;
                    break;
                }
            }
            if (offhandSlot != null) {
                x = leftPos + offhandSlot.f_40220_ + 92 - 1;
                y = topPos + offhandSlot.f_40221_ - 1;
            } else {
                x = leftPos + 126 + 92 - 1;
                y = topPos + 36;
            }
        } else {
            x = leftPos + 76;
            y = topPos + 62 - 18 - 1;
        }
        return new int[] {x, y};
    }

    /**
     * Draws the slot frame, then its content, then the hover overlay, then the tooltip, so each
     * layer paints over the one before. It ends by restoring render state so later drawing by the
     * screen starts from a known setup.
     */
    public static void renderBackpackSlot(GuiGraphics guiGraphics, AbstractContainerScreen<?> screen, Player player, boolean isCreative, int mouseX, int mouseY) {
        int[] pos = getBackpackSlotPosition(screen, isCreative);
        int slotX = pos[0];
        int slotY = pos[1];

        // Draw slot background
        guiGraphics.m_280246_(1.0F, 1.0F, 1.0F, 1.0F);
        // Full 18x18 grey fill; the next four fills paint one-pixel dark top and left edges and
        // white bottom and right edges over it, giving an inset frame.
        guiGraphics.m_280509_(slotX, slotY, slotX + 18, slotY + 18, 0xFF8B8B8B);
        guiGraphics.m_280509_(slotX, slotY, slotX + 18, slotY + 1, 0xFF373737);
        guiGraphics.m_280509_(slotX, slotY, slotX + 1, slotY + 18, 0xFF373737);
        guiGraphics.m_280509_(slotX, slotY + 17, slotX + 18, slotY + 18, 0xFFFFFFFF);
        guiGraphics.m_280509_(slotX + 17, slotY, slotX + 18, slotY + 18, 0xFFFFFFFF);

        // If the player lacks the capability, only the empty frame and the hover overlay are
        // drawn.
        player.getCapability(BackpackCapabilities.BACKPACK_SLOT).ifPresent(backpackSlot -> {
            ItemStack backpack = backpackSlot.getStackInSlot(0);
            if (backpack.m_41619_()) {
                // Blending is enabled only around the placeholder so its transparent pixels show
                // the grey fill, and it is disabled again straight after.
                RenderSystem.enableBlend();
                RenderSystem.defaultBlendFunc();
                guiGraphics.m_280246_(1.0F, 1.0F, 1.0F, 1.0F);
                guiGraphics.m_280163_(BACKPACK_SLOT_TEXTURE, slotX + 1, slotY + 1, 0.0F, 0.0F, 16, 16, 16, 16);
                RenderSystem.disableBlend();
            } else {
                // Item and its m_280370_ pass both start one pixel inside the frame, on the same
                // 16x16 area as the placeholder.
                guiGraphics.m_280480_(backpack, slotX + 1, slotY + 1);
                guiGraphics.m_280370_(Minecraft.m_91087_().f_91062_, backpack, slotX + 1, slotY + 1);
            }
        });

        // Draw hover effect
        if (mouseX >= slotX && mouseX < slotX + 18 && mouseY >= slotY && mouseY < slotY + 18) {
            // Depth testing is off so the overlay lands on top of the item already drawn, and the
            // alpha channel is masked so the half-transparent white does not write alpha; both are
            // restored right after.
            RenderSystem.disableDepthTest();
            RenderSystem.colorMask(true, true, true, false);
            guiGraphics.m_280024_(slotX + 1, slotY + 1, slotX + 17, slotY + 17, 0x80FFFFFF, 0x80FFFFFF);
            RenderSystem.colorMask(true, true, true, true);
            RenderSystem.enableDepthTest();
        }

        // Draw tooltip at the very end
        player.getCapability(BackpackCapabilities.BACKPACK_SLOT).ifPresent(backpackSlot -> {
            // The capability is read a second time here so the tooltip is drawn after the overlay
            // and sits above it.
            ItemStack backpack = backpackSlot.getStackInSlot(0);
            if (!backpack.m_41619_() && mouseX >= slotX && mouseX < slotX + 18 && mouseY >= slotY && mouseY < slotY + 18) {
                guiGraphics.m_280153_(Minecraft.m_91087_().f_91062_, backpack, mouseX, mouseY);
            }
        });
        // Reset color and render state
        guiGraphics.m_280246_(1.0F, 1.0F, 1.0F, 1.0F);
        // Blend is left enabled and the color mask fully open, whatever the earlier steps changed.
        RenderSystem.enableDepthTest();
        RenderSystem.enableBlend();
        RenderSystem.defaultBlendFunc();
        RenderSystem.colorMask(true, true, true, true);
        RenderSystem.setShaderColor(1.0F, 1.0F, 1.0F, 1.0F);
    }

    // Same as renderBackpackSlot, but does NOT render the tooltip
    public static void renderBackpackSlotNoTooltip(GuiGraphics guiGraphics, AbstractContainerScreen<?> screen, Player player, boolean isCreative, int mouseX, int mouseY) {
        // Repeats the layout and colors of renderBackpackSlot line for line, so a change to one
        // has to be copied to the other or the two drawings will differ.
        int[] pos = getBackpackSlotPosition(screen, isCreative);
        int slotX = pos[0];
        int slotY = pos[1];
        guiGraphics.m_280246_(1.0F, 1.0F, 1.0F, 1.0F);
        guiGraphics.m_280509_(slotX, slotY, slotX + 18, slotY + 18, 0xFF8B8B8B);
        guiGraphics.m_280509_(slotX, slotY, slotX + 18, slotY + 1, 0xFF373737);
        guiGraphics.m_280509_(slotX, slotY, slotX + 1, slotY + 18, 0xFF373737);
        guiGraphics.m_280509_(slotX, slotY + 17, slotX + 18, slotY + 18, 0xFFFFFFFF);
        guiGraphics.m_280509_(slotX + 17, slotY, slotX + 18, slotY + 18, 0xFFFFFFFF);
        player.getCapability(BackpackCapabilities.BACKPACK_SLOT).ifPresent(backpackSlot -> {
            ItemStack backpack = backpackSlot.getStackInSlot(0);
            if (backpack.m_41619_()) {
                RenderSystem.enableBlend();
                RenderSystem.defaultBlendFunc();
                guiGraphics.m_280246_(1.0F, 1.0F, 1.0F, 1.0F);
                guiGraphics.m_280163_(BACKPACK_SLOT_TEXTURE, slotX + 1, slotY + 1, 0.0F, 0.0F, 16, 16, 16, 16);
                RenderSystem.disableBlend();
            } else {
                guiGraphics.m_280480_(backpack, slotX + 1, slotY + 1);
                guiGraphics.m_280370_(Minecraft.m_91087_().f_91062_, backpack, slotX + 1, slotY + 1);
            }
        });
        if (mouseX >= slotX && mouseX < slotX + 18 && mouseY >= slotY && mouseY < slotY + 18) {
            RenderSystem.disableDepthTest();
            RenderSystem.colorMask(true, true, true, false);
            guiGraphics.m_280024_(slotX + 1, slotY + 1, slotX + 17, slotY + 17, 0x80FFFFFF, 0x80FFFFFF);
            RenderSystem.colorMask(true, true, true, true);
            RenderSystem.enableDepthTest();
        }
        guiGraphics.m_280246_(1.0F, 1.0F, 1.0F, 1.0F);
        RenderSystem.enableDepthTest();
        RenderSystem.enableBlend();
        RenderSystem.defaultBlendFunc();
        RenderSystem.colorMask(true, true, true, true);
        RenderSystem.setShaderColor(1.0F, 1.0F, 1.0F, 1.0F);
    }

    @SubscribeEvent
    public static void onMouseClick(ScreenEvent.MouseButtonPressed.Pre event) {
        if (!BackpackConfigLoader.getConfig().isOwnSlot()) return;
        
        Minecraft mc = Minecraft.m_91087_();
        LocalPlayer player = mc.f_91074_;
        if (player == null) return;

        boolean isCreative = event.getScreen() instanceof CreativeModeInventoryScreen;
        boolean isSurvival = event.getScreen() instanceof InventoryScreen;
        // Creative screens failing the m_258017_ check are ignored, matching where onGuiRender
        // draws the slot, so clicks only count where the slot is visible.
        if (isCreative && !((CreativeModeInventoryScreen) event.getScreen()).m_258017_()) return;
        if (!isCreative && !isSurvival) return;

        AbstractContainerScreen<?> screen = (AbstractContainerScreen<?>) event.getScreen();
        int[] pos = getBackpackSlotPosition(screen, isCreative);
        int slotX = pos[0];
        int slotY = pos[1];
        double mouseX = event.getMouseX();
        double mouseY = event.getMouseY();
        // Same half-open hit test as the drawing: with slotX 176, x 176 to 193 hit and x 194
        // misses.
        if (mouseX >= slotX && mouseX < slotX + 18 && mouseY >= slotY && mouseY < slotY + 18) {
            // Button codes sent: creative middle click becomes 4, shift with left click becomes 3,
            // and any other button is sent as its own number, so in survival a middle click goes
            // out as 2.
            if (isCreative && event.getButton() == 2) {
                handleBackpackSlotClick(player, 4);
            } else if (Screen.m_96638_() && event.getButton() == 0) {
                // Shift+Left click to quick move stack
                handleBackpackSlotClick(player, 3);
            } else {
                // Regular button click
                handleBackpackSlotClick(player, event.getButton());
            }
            // Cancelling stops the screen from also treating the click as a click on whatever lies
            // under the slot.
            event.setCanceled(true);
            return;
        }

        // Quick move support for other slots
        if (Screen.m_96638_() && event.getButton() == 0) {
            Slot slot = null;
            if (event.getScreen() instanceof InventoryScreen) {
                slot = ((InventoryScreen) event.getScreen()).getSlotUnderMouse();
            } else if (event.getScreen() instanceof CreativeModeInventoryScreen) {
                slot = ((CreativeModeInventoryScreen) event.getScreen()).getSlotUnderMouse();
            }
            // Only a stack holding a BaseBackpackItem is intercepted; shift-clicks on anything
            // else fall through to the screen's normal handling.
            if (slot != null && slot.m_6657_() && slot.m_7993_().m_41720_() instanceof BaseBackpackItem) {
                // Send a packet to the server to trigger quick move for this slot
                boolean isCreativeSlot = event.getScreen() instanceof CreativeModeInventoryScreen;
                // Creative sends the slot's container index from getSlotIndex, survival sends
                // f_40219_, and the flag tells the server which of the two it received.
                int indexToSend = isCreativeSlot ? slot.getSlotIndex() : slot.f_40219_;
                GoodBackpacksMod.PACKET_HANDLER.sendToServer(new BackpackQuickMoveMessage(indexToSend, isCreativeSlot));
                event.setCanceled(true);
                return;
            }
        }
    }

    @SubscribeEvent
    public static void onAnyEvent(Event event) {
        // Subscribed to every event on the Forge bus, so it leaves early on the config flag and
        // then on the class name before doing any reflection.
        if (!BackpackConfigLoader.getConfig().isOwnSlot()) return;
        try {
            Class<?> cls = event.getClass();
            String name = cls.getName();
            if (!name.startsWith("net.minecraftforge.client.event.RenderTooltipEvent")) {
                return;
            }

            // Try to extract screen and graphics contexts from the event
            Method getScreen = null;
            Method getGuiGraphics = null;
            Method getX = null;
            Method getY = null;
            // Each getter is looked up on its own, so an event class without some of them still
            // gets as far as the type checks below.
            try { getScreen = cls.getMethod("getScreen"); } catch (NoSuchMethodException ignored) {}
            try { getGuiGraphics = cls.getMethod("getGuiGraphics"); } catch (NoSuchMethodException ignored) {}
            try { getX = cls.getMethod("getX"); } catch (NoSuchMethodException ignored) {}
            try { getY = cls.getMethod("getY"); } catch (NoSuchMethodException ignored) {}

            Object screenObj = getScreen != null ? getScreen.invoke(event) : null;
            Object ggObj = getGuiGraphics != null ? getGuiGraphics.invoke(event) : null;
            // -1 marks a coordinate the event did not supply as a number, which makes the fallback
            // below use the last recorded mouse position.
            int x = -1, y = -1;
            if (getX != null) {
                Object ox = getX.invoke(event);
                if (ox instanceof Number) x = ((Number) ox).intValue();
            }
            if (getY != null) {
                Object oy = getY.invoke(event);
                if (oy instanceof Number) y = ((Number) oy).intValue();
            }

            // Nothing is drawn unless the event yields both a container screen and a GuiGraphics.
            if (screenObj instanceof AbstractContainerScreen<?> screen && ggObj instanceof GuiGraphics guiGraphics) {
                boolean isCreative = screen instanceof CreativeModeInventoryScreen && ((CreativeModeInventoryScreen) screen).m_258017_();
                // Like onGuiRender, only the survival inventory and the creative inventory tab
                if (!isCreative && !(screen instanceof InventoryScreen)) return;
                // Use provided mouse coords if available; otherwise fallback to last seen
                int drawX = x >= 0 ? x : (int) lastMouseX;
                int drawY = y >= 0 ? y : (int) lastMouseY;
                // Without the tooltip, which would fire this tooltip event again
                renderBackpackSlotNoTooltip(guiGraphics, screen, Minecraft.m_91087_().f_91074_, isCreative, drawX, drawY);
            }
        } catch (Throwable ignored) {
            // Ignore any reflection or cast issues to keep this non-intrusive
        }
    }

    private static void handleBackpackSlotClick(Player player, int button) {
        // Sends the button code together with what m_142621_ returns on the player's f_36096_.
        GoodBackpacksMod.PACKET_HANDLER.sendToServer(new BackpackSlotClickMessage(button, player.f_36096_.m_142621_()));
    }

    /**
     * State shared between onMouseClickPost, which arms the wait, and onClientTick, which counts
     * ticks and clears it.
     */
    private static boolean waitingForInventoryClear = false;
    private static int previousInventorySize = 0;
    private static int waitTicks = 0;
    private static final int MAX_WAIT_TICKS = 3; // Wait at most 3 ticks

    @SubscribeEvent
    public static void onMouseClickPost(ScreenEvent.MouseButtonPressed.Post event) {
        if (!BackpackConfigLoader.getConfig().isOwnSlot()) return;
        
        Minecraft mc = Minecraft.m_91087_();
        LocalPlayer player = mc.f_91074_;
        if (player == null) return;

        // Runs after the creative screen has handled the shift-click itself, so only the
        // trash-slot case is picked up here.
        if (event.getScreen() instanceof CreativeModeInventoryScreen creativeScreen) {
            if (!creativeScreen.m_258017_()) return;
        } else {
            return; // Only handle CreativeModeInventoryScreen here
        }

        if (Screen.m_96638_() && event.getButton() == 0) { // Shift + Left click
            Slot slot = creativeScreen.getSlotUnderMouse();
            if (slot == null) return;
            // Detect trash slot by its container: a single-slot SimpleContainer, or index 0 of a SimpleContainer
            boolean isDestroySlot = slot.f_40218_ instanceof SimpleContainer &&
                ((SimpleContainer) slot.f_40218_).m_6643_() == 1;
            // Any slot with index 0 in a SimpleContainer also counts, even when that container has
            // more than one slot.
            isDestroySlot = isDestroySlot || (slot.getSlotIndex() == 0 && slot.f_40218_ instanceof SimpleContainer);
            if (isDestroySlot) {
                // Snapshot of filled inventory slots taken before any change, to be compared on
                // later ticks.
                previousInventorySize = countNonEmptySlots(player.m_150109_());
                waitingForInventoryClear = true;
                waitTicks = 0;
            }
        }
    }

    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        // Runs once per tick at END; the key handler is called every tick, whether or not the
        // feature is on or a wait is pending.
        if (event.phase != TickEvent.Phase.END) return;
        BackpackKeyHandler.handleKeyPress();
        if (!waitingForInventoryClear) return;

        Minecraft mc = Minecraft.m_91087_();
        LocalPlayer player = mc.f_91074_;
        // Without a player the pending wait is dropped and no message is sent.
        if (player == null) {
            waitingForInventoryClear = false;
            return;
        }

        // Counted before the check, so the first tick after arming already sees waitTicks 1.
        waitTicks++;

        int currentInventorySize = countNonEmptySlots(player.m_150109_());
        // With 5 filled slots at arming, a drop to 4 sends at once. If 0 slots were filled, the
        // second test is true on the first tick. Otherwise the branch below sends after 3 ticks
        // even if the count never drops.
        if (currentInventorySize < previousInventorySize || (previousInventorySize == 0 && waitTicks >= 1)) {
            // Inventory cleared: send the backpack slot click packet
            handleBackpackSlotClick(player, 2);
            waitingForInventoryClear = false;
            waitTicks = 0;
        } else if (waitTicks >= MAX_WAIT_TICKS) {
            // Timeout: send the packet anyway instead of waiting indefinitely
            handleBackpackSlotClick(player, 2);
            waitingForInventoryClear = false;
            waitTicks = 0;
        }
    }

    // Helper to count non-empty slots in player's inventory
    private static int countNonEmptySlots(Inventory inventory) {
        // Counts slots whose stack fails the m_41619_ check, over the whole m_6643_ range of the
        // inventory.
        int count = 0;
        for (int i = 0; i < inventory.m_6643_(); i++) {
            if (!inventory.m_8020_(i).m_41619_()) {
                count++;
            }
        }
        return count;
    }

    @SubscribeEvent
    public static void onKeyPress(ScreenEvent.KeyPressed.Pre event) {
        if (!BackpackConfigLoader.getConfig().isOwnSlot()) return;
        Minecraft mc = Minecraft.m_91087_();
        LocalPlayer player = mc.f_91074_;
        if (player == null) return;

        boolean isCreative = event.getScreen() instanceof CreativeModeInventoryScreen;
        boolean isSurvival = event.getScreen() instanceof InventoryScreen;
        if (isCreative && !((CreativeModeInventoryScreen) event.getScreen()).m_258017_()) return;
        if (!isCreative && !isSurvival) return;

        AbstractContainerScreen<?> screen = (AbstractContainerScreen<?>) event.getScreen();
        int[] pos = getBackpackSlotPosition(screen, isCreative);
        int slotX = pos[0];
        int slotY = pos[1];
        // Key events carry no mouse position, so the one saved during rendering decides whether
        // the cursor is over the slot.
        double mouseX = lastMouseX;
        double mouseY = lastMouseY;

        // Check if mouse is over the backpack slot
        if (mouseX >= slotX && mouseX < slotX + 18 && mouseY >= slotY && mouseY < slotY + 18) {
            int key = event.getKeyCode();
            // Q key: drop from backpack slot
            if (key == GLFW.GLFW_KEY_Q) {
                // The m_6674_ call with the main hand runs on the client before message 5 is sent.
                player.m_6674_(InteractionHand.MAIN_HAND);
                GoodBackpacksMod.PACKET_HANDLER.sendToServer(new BackpackSlotClickMessage(5));
                event.setCanceled(true);
                return;
            }
            // 1-9 keys: swap backpack stack with hotbar slot
            if (key >= GLFW.GLFW_KEY_1 && key <= GLFW.GLFW_KEY_9) {
                // GLFW numbers the digit keys 1 to 9 in a row, so key 1 gives index 0 and key 9
                // gives index 8.
                int hotbarIndex = key - GLFW.GLFW_KEY_1;
                GoodBackpacksMod.PACKET_HANDLER.sendToServer(new BackpackHotbarSwapMessage(hotbarIndex));
                event.setCanceled(true);
            }
        }
    }
}
