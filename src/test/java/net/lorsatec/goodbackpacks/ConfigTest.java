/*
 * Checks how BackpackConfigLoader reads the file that StandIn.writeConfig puts in place: a missing
 * file, a hand-edited one, a broken one, and the tab switches. CUSTOM is a file with a comment
 * line, two entries and a few flags, and CustomConfigLoadTest also starts a game from it. names
 * turns a config into its entry names in file order.
 */
package net.lorsatec.goodbackpacks;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.util.List;

import net.lorsatec.goodbackpacks.config.BackpackConfigLoader;
import net.lorsatec.goodbackpacks.config.BackpackInfo;
import net.lorsatec.goodbackpacks.config.BackpackTier;
import net.lorsatec.goodbackpacks.config.BackpacksConfig;
import net.lorsatec.goodbackpacks.init.GoodBackpacksModTabs;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraftforge.fml.loading.StandInLauncher;
import net.minecraftforge.registries.ForgeRegistries;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class ConfigTest {
    static final String CUSTOM = """
            {
              // hand-edited
              "backpacks": [
                {"name": "tiny", "rowWidth": 2, "numberOfRows": 1, "isFireImmune": true, "PiglinLikes": true,
                 "openSound": "minecraft:item.armor.equip_gold", "model": "SMALL"},
                {"name": "huge", "rowWidth": 12, "numberOfRows": 6, "openSound": "minecraft:no_such_sound", "model": "custom"}
              ],
              "instrumentTab": false,
              "chestplate": true
            }
            """;

    @BeforeAll
    static void start() {
        StandIn.start(null);
    }

    @Test
    void aMissingFileIsWrittenWithCommentsAndReadBack() throws Exception {
        // Passing null leaves no file, so the first load writes the default one with its comments,
        // and the second load reads that file back.
        StandIn.writeConfig(null);
        BackpacksConfig written = BackpackConfigLoader.loadConfig();
        String file = Files.readString(StandIn.CONFIG);
        assertTrue(file.contains("  // Note: If both 'chestplate' and 'own_slot' are true, 'chestplate' will be automatically disabled\n  \"chestplate\": false"));
        BackpacksConfig read = BackpackConfigLoader.loadConfig();
        assertEquals(names(written), names(read));
        // The default list holds 22 backpacks, the same count of items ModLoadingTest expects to
        // be registered.
        assertEquals(22, read.getBackpacks().size());
        assertTrue(read.isOwnSlot() && read.isCreativeTab() && !read.isChestplate());
    }

    @Test
    void customEntriesAreReadWithTheirTiers() {
        StandIn.writeConfig(CUSTOM);
        BackpacksConfig config = BackpackConfigLoader.loadConfig();
        assertEquals(List.of("tiny", "huge"), names(config));
        BackpackTier tiny = new BackpackTier(config.getBackpacks().get(0));
        BackpackTier huge = new BackpackTier(config.getBackpacks().get(1));
        // tiny has rowWidth 2 and numberOfRows 1, which gives rows 1, columns 2 and 2 slots. huge
        // at 12 by 6 gives 72.
        assertEquals(List.of(1, 2, 2), List.of(tiny.getRows(), tiny.getCols(), tiny.getTotalSlots()));
        assertTrue(tiny.isFireImmune() && tiny.isPiglinLikes());
        assertEquals("minecraft:item.armor.equip_gold", tiny.getOpenSound().toString());
        assertEquals(BackpackTier.ModelType.SMALL, tiny.getModelType());
        // The texture path is built from the entry name alone; the file has no texture key.
        assertEquals("good_backpacks:textures/entities/tiny.png", tiny.getTexture());
        assertEquals(72, huge.getTotalSlots());
        assertFalse(huge.isFireImmune() || huge.isPiglinLikes());
        // An unknown sound id falls back to the leather equip sound, and the lower-case model name
        // still reads as CUSTOM.
        assertEquals("minecraft:item.armor.equip_leather", huge.getOpenSound().toString());
        assertEquals(BackpackTier.ModelType.CUSTOM, huge.getModelType());
        // own_slot keeps its default true, which turns chestplate off
        assertTrue(config.isOwnSlot());
        assertFalse(config.isChestplate());
        assertFalse(config.isInstrumentTab());
    }

    @Test
    void brokenJsonFallsBackToTheDefaultsAndLeavesTheFile() throws Exception {
        StandIn.writeConfig("{ \"backpacks\": [ {\"name\": ");
        assertEquals(22, BackpackConfigLoader.loadConfig().getBackpacks().size());
        assertEquals("{ \"backpacks\": [ {\"name\": ", Files.readString(StandIn.CONFIG));
    }

    @Test
    void creativeTabOffLeavesTheModTabEmpty() {
        StandIn.writeConfig("{ \"creativeTab\": false, \"instrumentTab\": true }");
        // The config is reloaded before the tabs are built, so the tab contents follow this file
        // rather than the one loaded at start.
        BackpackConfigLoader.reloadConfig();
        CreativeModeTab modTab = GoodBackpacksModTabs.GOOD_BACKPACKS_TAB.get();
        CreativeModeTab tools = ForgeRegistries.CREATIVE_MODE_TABS.getValue(CreativeModeTabs.f_256869_.m_135782_());
        StandInLauncher.buildCreativeTabs(StandInLauncher.load().modBus());
        assertEquals(List.of(), ModLoadingTest.names(modTab));
        // With creativeTab off the mod tab is empty, and with instrumentTab on every configured
        // backpack goes into the tools tab in config order.
        assertEquals(names(BackpackConfigLoader.getConfig()), ModLoadingTest.names(tools));
    }

    static List<String> names(BackpacksConfig config) {
        return config.getBackpacks().stream().map(BackpackInfo::getName).toList();
    }
}
