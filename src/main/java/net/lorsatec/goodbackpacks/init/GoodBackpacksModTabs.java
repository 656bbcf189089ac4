/*
 * Registers the mod's own creative tab and fills it and a vanilla tab with the configured
 * backpacks. The items come from GoodBackpacksModItems, looked up by the names in the current
 * config. Each list follows config order and skips names that have no registered item. The tab's
 * icon is the item named "backpack", with a fixed item as the fallback.
 */
package net.lorsatec.goodbackpacks.init;

import java.util.Map;

import net.lorsatec.goodbackpacks.config.BackpackConfigLoader;
import net.lorsatec.goodbackpacks.config.BackpackInfo;
import net.lorsatec.goodbackpacks.config.BackpacksConfig;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraftforge.event.BuildCreativeModeTabContentsEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.RegistryObject;

@Mod.EventBusSubscriber(bus = Mod.EventBusSubscriber.Bus.MOD)
public class GoodBackpacksModTabs {
	public static final DeferredRegister<CreativeModeTab> REGISTRY = DeferredRegister.create(Registries.f_279569_, "good_backpacks");
	public static final RegistryObject<CreativeModeTab> GOOD_BACKPACKS_TAB = REGISTRY.register("good_backpacks",
			() -> CreativeModeTab.builder().m_257941_(Component.m_237115_("itemGroup.good_backpacks")).m_257737_(() -> {
				// Use the "backpack" item as icon or fall back to a default item
				RegistryObject<Item> defaultItem = GoodBackpacksModItems.getBackpack("backpack");
				// getBackpack gives null when no backpack named "backpack" was registered, which
				// selects the fallback icon below.
				if (defaultItem != null) {
					return new ItemStack(defaultItem.get());
				}
				// Fallback in case no "backpack" item is registered
				return new ItemStack(Items.f_42009_);
			}).m_257501_((params, tabData) -> {
				// Rereads the config on every build and keeps its order. Names that were never
				// registered are skipped; nothing is listed while creativeTab is off.
				BackpacksConfig cfg = BackpackConfigLoader.getConfig();
				if (!cfg.isCreativeTab()) return;
				for (BackpackInfo info : cfg.getBackpacks()) {
					RegistryObject<Item> reg = GoodBackpacksModItems.getBackpack(info.getName());
					if (reg != null) {
						tabData.m_246326_(reg.get());
					}
				}
			}).m_257652_());

	@SubscribeEvent
	public static void buildTabContentsVanilla(BuildCreativeModeTabContentsEvent tabData) {
		var config = BackpackConfigLoader.getConfig();
		// Backpacks are added to CreativeModeTabs.f_256869_ only while the instrumentTab config
		// flag is on.
		if (config.isInstrumentTab() && tabData.getTabKey() == CreativeModeTabs.f_256869_) {
			// getAllBackpacks returns a copy, so lookups here read a snapshot of the registered
			// backpacks.
			Map<String, RegistryObject<Item>> backpacks = GoodBackpacksModItems.getAllBackpacks();
			// Iterating the config list rather than the HashMap keeps the config's order, since
			// the map's order is unspecified.
			for (BackpackInfo backpackEntry : config.getBackpacks()) {
				String name = backpackEntry.getName();
				RegistryObject<Item> item = backpacks.get(name);
				if (item != null) {
					tabData.m_246326_(item.get());
				}
			}
		}

		// The mod's own tab is recognised by comparing the event's key location with the
		// registered tab's id.
		if (config.isCreativeTab() && tabData.getTabKey().m_135782_().equals(GOOD_BACKPACKS_TAB.getId())) {
			Map<String, RegistryObject<Item>> backpacks = GoodBackpacksModItems.getAllBackpacks();
			for (BackpackInfo backpackEntry : config.getBackpacks()) {
				String name = backpackEntry.getName();
				RegistryObject<Item> item = backpacks.get(name);
				if (item != null) {
					tabData.m_246326_(item.get());
				}
			}
		}
	}
}
