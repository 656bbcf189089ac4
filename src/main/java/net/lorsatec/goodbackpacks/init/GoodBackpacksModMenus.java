package net.lorsatec.goodbackpacks.init;

import net.lorsatec.goodbackpacks.world.inventory.BaseBackpackMenu;
import net.minecraft.world.inventory.MenuType;
import net.minecraftforge.common.extensions.IForgeMenuType;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class GoodBackpacksModMenus {
	public static final DeferredRegister<MenuType<?>> REGISTRY = DeferredRegister.create(ForgeRegistries.MENU_TYPES, "good_backpacks");
	/**
	 * Both sides build the menu from the same extra data: the position, then the slot byte.
	 */
	public static final RegistryObject<MenuType<BaseBackpackMenu>> BASE_BACKPACK_MENU = REGISTRY.register("base_backpack", () -> IForgeMenuType.create(BaseBackpackMenu::new));
}
