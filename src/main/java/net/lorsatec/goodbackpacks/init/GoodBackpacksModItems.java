package net.lorsatec.goodbackpacks.init;

import java.util.HashMap;
import java.util.Map;

import net.lorsatec.goodbackpacks.GoodBackpacksMod;
import net.lorsatec.goodbackpacks.config.BackpackConfigLoader;
import net.lorsatec.goodbackpacks.config.BackpackInfo;
import net.lorsatec.goodbackpacks.config.BackpackTier;
import net.lorsatec.goodbackpacks.config.BackpacksConfig;
import net.lorsatec.goodbackpacks.item.BaseBackpackItem;
import net.minecraft.world.item.Item;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class GoodBackpacksModItems {
	public static final DeferredRegister<Item> REGISTRY = DeferredRegister.create(ForgeRegistries.ITEMS, "good_backpacks");
	
	// Generic backpack registry system
	private static final Map<String, RegistryObject<Item>> BACKPACK_ITEMS = new HashMap<>();
	/**
	 * Keeps a second call from registering the same names with REGISTRY again.
	 */
	private static boolean registered = false;

	/**
	 * Registers all backpack items from the config automatically.
	 * Later calls do nothing.
	 */
	public static void registerBackpacks() {
		if (registered) return;
		
		BackpacksConfig config = BackpackConfigLoader.getConfig();
		
		// One item per config entry. The config name is both the registry path and the map key, so
		// a repeated name replaces the earlier map entry.
		for (BackpackInfo backpackInfo : config.getBackpacks()) {
			String name = backpackInfo.getName();
			// The tier is built now; the supplier runs later, when the registry fires, and reuses
			// this instance.
			BackpackTier tier = new BackpackTier(backpackInfo);
			
			RegistryObject<Item> item = REGISTRY.register(name, () -> new BaseBackpackItem(tier));
			BACKPACK_ITEMS.put(name, item);
			
			GoodBackpacksMod.LOGGER.info("Registered backpack: {} ({}x{})", name, tier.getCols(), tier.getRows());
		}
		
		registered = true;
	}

	/**
	 * Gets a RegistryObject for a backpack by name, or null if not found.
	 */
	public static RegistryObject<Item> getBackpack(String name) {
		return BACKPACK_ITEMS.get(name);
	}

	/**
	 * Gets all registered backpacks as a Map.
	 */
	public static Map<String, RegistryObject<Item>> getAllBackpacks() {
		// Returns a copy, so callers cannot change the name map.
		return new HashMap<>(BACKPACK_ITEMS);
	}
	
	/**
	 * Checks if a backpack with the given name is registered.
	 */
	public static boolean isBackpackRegistered(String name) {
		return BACKPACK_ITEMS.containsKey(name);
	}
}
