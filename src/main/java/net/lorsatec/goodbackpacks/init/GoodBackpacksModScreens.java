/*
 * At client setup, binds the backpack menu type to BaseBackpackScreen so that opening that menu on
 * the client shows this screen. It also declares a small callback interface for pushing element
 * state into a screen.
 */
package net.lorsatec.goodbackpacks.init;

import net.lorsatec.goodbackpacks.client.gui.BaseBackpackScreen;
import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;

@Mod.EventBusSubscriber(bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public class GoodBackpacksModScreens {
	@SubscribeEvent
	public static void clientLoad(FMLClientSetupEvent event) {
		// enqueueWork defers the binding to the main thread after parallel setup, and the menu
		// type's registry entry is read inside that deferred work.
		event.enqueueWork(() -> {
			MenuScreens.m_96206_(GoodBackpacksModMenus.BASE_BACKPACK_MENU.get(), BaseBackpackScreen::new);
		});
	}

	/**
	 * Screens implementing this take an element type, a name and an untyped state value.
	 */
	public interface ScreenAccessor {
		void updateMenuState(int elementType, String name, Object elementState);
	}

}
