/*
 * On the client mod bus, registers layer definitions for three backpack models, each under that
 * model's own LAYER_LOCATION with its createBodyLayer as the supplier. Each model's geometry can
 * then be found by that location.
 */
package net.lorsatec.goodbackpacks.init;

import net.lorsatec.goodbackpacks.client.model.Modelbackpack;
import net.lorsatec.goodbackpacks.client.model.Modelbackpack_Converted;
import net.lorsatec.goodbackpacks.client.model.Modelsmall_backpack;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public class GoodBackpacksModModels {
	@SubscribeEvent
	public static void registerLayerDefinitions(EntityRenderersEvent.RegisterLayerDefinitions event) {
		// Each call pairs a location with a method reference, so createBodyLayer runs when the
		// layer is built rather than at this point.
		event.registerLayerDefinition(Modelbackpack.LAYER_LOCATION, Modelbackpack::createBodyLayer);
		event.registerLayerDefinition(Modelbackpack_Converted.LAYER_LOCATION, Modelbackpack_Converted::createBodyLayer);
		event.registerLayerDefinition(Modelsmall_backpack.LAYER_LOCATION, Modelsmall_backpack::createBodyLayer);
	}
}
