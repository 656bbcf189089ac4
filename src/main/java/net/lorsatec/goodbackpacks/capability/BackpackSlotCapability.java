package net.lorsatec.goodbackpacks.capability;

import net.minecraftforge.items.ItemStackHandler;

/**
 * The one slot that holds a worn backpack.
 */
public class BackpackSlotCapability extends ItemStackHandler {

    public BackpackSlotCapability() {
        super(1);
    }
}
