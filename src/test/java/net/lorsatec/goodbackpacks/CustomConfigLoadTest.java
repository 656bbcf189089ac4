/*
 * Starts a game from ConfigTest.CUSTOM and checks that only its two entries become backpack items.
 * huge must have 12 columns and 6 rows, and both entries must be listed in file order in the mod
 * tab.
 */
package net.lorsatec.goodbackpacks;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.Set;

import net.lorsatec.goodbackpacks.init.GoodBackpacksModItems;
import net.lorsatec.goodbackpacks.init.GoodBackpacksModTabs;
import net.lorsatec.goodbackpacks.item.BaseBackpackItem;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraftforge.registries.ForgeRegistries;

import org.junit.jupiter.api.Test;

class CustomConfigLoadTest {
    @Test
    void aHandEditedConfigRegistersExactlyItsEntries() {
        StandIn.start(ConfigTest.CUSTOM);
        assertEquals(Set.of("tiny", "huge"), GoodBackpacksModItems.getAllBackpacks().keySet());
        BaseBackpackItem huge = (BaseBackpackItem) GoodBackpacksModItems.getBackpack("huge").get();
        assertEquals(List.of(12, 6), List.of(huge.getTier().getCols(), huge.getTier().getRows()));
        assertEquals(List.of("tiny", "huge"), ModLoadingTest.names(GoodBackpacksModTabs.GOOD_BACKPACKS_TAB.get()));
        // instrumentTab is false: the tools tab gets none
        assertTrue(ModLoadingTest.names(ForgeRegistries.CREATIVE_MODE_TABS.getValue(CreativeModeTabs.f_256869_.m_135782_())).isEmpty());
    }
}
