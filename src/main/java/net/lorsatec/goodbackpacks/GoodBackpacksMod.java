/*
 * Sets up the mod when the loader builds it. The constructor fills the item register from the
 * config, then hands the item, tab and menu registers to the mod event bus. addNetworkMessage adds
 * packet types to one shared channel. The channel and the message counter are static, so every
 * message registered this way goes through PACKET_HANDLER with an id taken from that counter.
 */
package net.lorsatec.goodbackpacks;

import java.util.function.BiConsumer;
import java.util.function.Function;
import java.util.function.Supplier;

import net.lorsatec.goodbackpacks.init.GoodBackpacksModItems;
import net.lorsatec.goodbackpacks.init.GoodBackpacksModMenus;
import net.lorsatec.goodbackpacks.init.GoodBackpacksModTabs;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.simple.SimpleChannel;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

@Mod("good_backpacks")
public class GoodBackpacksMod {
	public static final Logger LOGGER = LogManager.getLogger(GoodBackpacksMod.class);
	public static final String MODID = "good_backpacks";
	private static final String PROTOCOL_VERSION = "1";
	/**
	 * Both peers must report the same version string: the supplier sends "1" and both acceptance
	 * checks compare against it, so a peer with any other version is refused.
	 */
	public static final SimpleChannel PACKET_HANDLER = NetworkRegistry.newSimpleChannel(new ResourceLocation(MODID, MODID), () -> PROTOCOL_VERSION, PROTOCOL_VERSION::equals, PROTOCOL_VERSION::equals);
	private static int messageID = 0;

	public GoodBackpacksMod() {
		IEventBus bus = FMLJavaModLoadingContext.get().getModEventBus();
		// The items come from the config, so they are added to the register before it fires.
		GoodBackpacksModItems.registerBackpacks();
		GoodBackpacksModItems.REGISTRY.register(bus);
		GoodBackpacksModTabs.REGISTRY.register(bus);
		GoodBackpacksModMenus.REGISTRY.register(bus);
	}

	/**
	 * Each message gets the next id, in the order the messages register.
	 */
	public static <T> void addNetworkMessage(Class<T> messageType, BiConsumer<T, FriendlyByteBuf> encoder, Function<FriendlyByteBuf, T> decoder, BiConsumer<T, Supplier<NetworkEvent.Context>> messageConsumer) {
		// Ids follow call order, so both sides must register the same messages in the same order
		// for ids to match; the first three calls get ids 0, 1 and 2.
		PACKET_HANDLER.registerMessage(messageID, messageType, encoder, decoder, messageConsumer);
		messageID++;
	}
}
