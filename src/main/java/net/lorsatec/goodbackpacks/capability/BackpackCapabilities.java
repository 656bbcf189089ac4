/*
 * Holds the one capability handle for the backpack slot, obtained from CapabilityManager through a
 * type token.
 */
package net.lorsatec.goodbackpacks.capability;

import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.CapabilityManager;
import net.minecraftforge.common.capabilities.CapabilityToken;

public class BackpackCapabilities {

    public static final Capability<BackpackSlotCapability> BACKPACK_SLOT = CapabilityManager.get(new CapabilityToken<>() {
    });

}
