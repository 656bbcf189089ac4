/*
 * Subscribes to the Forge bus under the good_backpacks mod id but declares no handlers.
 */
package net.lorsatec.goodbackpacks.event;

import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "good_backpacks", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class BackpackOwnSlotSoundHandler {

}
