// Stand-in host (Minecraft 1.20.1 + Forge 47), not the game: only what the mod calls, plain bodies.
package net.minecraft.client.gui.screens;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.MenuType;

public class MenuScreens {
    private static final Map<MenuType<?>, ScreenConstructor<?, ?>> SCREENS = new HashMap<>();

    public static <M extends AbstractContainerMenu, U extends Screen> void m_96206_(MenuType<? extends M> type, ScreenConstructor<M, U> factory) {
        if (SCREENS.put(type, factory) != null) throw new IllegalStateException("Duplicate attempt to register a screen for the type " + type);
    }

    public static boolean isRegistered(MenuType<?> type) { return SCREENS.containsKey(type); }

    /** The client's side of opening: the menu from the type's factory, then its registered screen. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static void create(MenuType<?> type, Minecraft mc, int windowId, Component title, FriendlyByteBuf extraData) {
        ScreenConstructor constructor = SCREENS.get(type);
        // A type with no registered screen throws here, while the game only logs a warning and
        // opens nothing.
        if (constructor == null) throw new IllegalStateException("No screen registered for menu type " + type);
        Inventory inventory = mc.f_91074_.m_150109_();
        AbstractContainerMenu menu = type.create(windowId, inventory, extraData);
        mc.f_91074_.f_36096_ = menu;
        mc.m_91152_(constructor.m_96214_(menu, inventory, title));
    }

    public interface ScreenConstructor<T extends AbstractContainerMenu, U extends Screen> {
        U m_96214_(T menu, Inventory inventory, Component title);
    }
}
