// Stand-in host (Minecraft 1.20.1 + Forge 47), not the game: only what the mod calls, plain bodies.
package net.minecraft.client.gui.screens;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import net.minecraftforge.client.event.ScreenEvent;
import net.minecraftforge.common.MinecraftForge;

/**
 * A screen. The host drives it the way the game's window and Forge's hooks do: m_6575_ when it
 * opens, render(x, y) for a frame, mouseClicked and keyPressed for input.
 */
public abstract class Screen {
    /** The keyboard's shift key, as tests set it. */
    public static boolean shiftDown;
    public final Component title;
    /** width */
    public int f_96543_;
    /** height */
    public int f_96544_;

    protected Screen(Component title) { this.title = title; }

    /** hasShiftDown */
    public static boolean m_96638_() { return shiftDown; }

    /** init: the screen gets the window size. */
    public void m_6575_(Minecraft mc, int width, int height) {
        this.f_96543_ = width;
        this.f_96544_ = height;
        init();
    }

    protected void init() {
    }

    /** render */
    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
    }

    /** renderBackground: the dark gradient over the world. */
    public void m_280273_(GuiGraphics graphics) {
        graphics.m_280024_(0, 0, f_96543_, f_96544_, 0xC0101010, 0xD0101010);
    }

    /** One frame with the mouse at (mouseX, mouseY), then ScreenEvent.Render.Post. */
    public GuiGraphics render(int mouseX, int mouseY) {
        GuiGraphics graphics = new GuiGraphics();
        m_88315_(graphics, mouseX, mouseY, 0);
        MinecraftForge.EVENT_BUS.post(new ScreenEvent.Render.Post(this, graphics, mouseX, mouseY));
        return graphics;
    }

    /** A mouse button pressed: the Pre event, the screen's own handling unless cancelled, the Post event. */
    public void mouseClicked(double x, double y, int button) {
        mouseMoved(x, y);
        if (MinecraftForge.EVENT_BUS.post(new ScreenEvent.MouseButtonPressed.Pre(this, x, y, button))) return;
        clicked(x, y, button);
        MinecraftForge.EVENT_BUS.post(new ScreenEvent.MouseButtonPressed.Post(this, x, y, button));
    }

    /** A key pressed: the Pre event, then the screen's own handling unless cancelled. */
    public void keyPressed(int key) {
        if (!MinecraftForge.EVENT_BUS.post(new ScreenEvent.KeyPressed.Pre(this, key))) key(key);
    }

    protected void mouseMoved(double x, double y) {
    }

    protected void clicked(double x, double y, int button) {
    }

    protected void key(int key) {
    }
}
