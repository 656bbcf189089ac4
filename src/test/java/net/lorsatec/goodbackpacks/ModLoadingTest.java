/*
 * Starts the game with the default config and checks that loading wired up every part. That means
 * the commented config file, 22 backpack items, the menu screen, the network messages, the key
 * mapping, a baked model layer and the backpack render layer on five wearer types. A second test
 * checks that both creative tabs list the backpacks in the same order as the config.
 */
package net.lorsatec.goodbackpacks;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.util.List;

import net.lorsatec.goodbackpacks.client.BackpackKeyHandler;
import net.lorsatec.goodbackpacks.client.model.Modelsmall_backpack;
import net.lorsatec.goodbackpacks.client.renderer.BackpackArmorRenderer;
import net.lorsatec.goodbackpacks.config.BackpackConfigLoader;
import net.lorsatec.goodbackpacks.config.BackpackInfo;
import net.lorsatec.goodbackpacks.init.GoodBackpacksModItems;
import net.lorsatec.goodbackpacks.init.GoodBackpacksModMenus;
import net.lorsatec.goodbackpacks.init.GoodBackpacksModTabs;
import net.lorsatec.goodbackpacks.item.BaseBackpackItem;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.client.renderer.entity.EntityRenderers;
import net.minecraft.client.server.IntegratedServer;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.fml.loading.StandInLauncher;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.registries.ForgeRegistries;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class ModLoadingTest {
    private static IntegratedServer game;

    @BeforeAll
    static void start() {
        game = StandIn.start(null);
    }

    @Test
    void theHostLoadsEveryPartOfTheMod() throws Exception {
        assertTrue(Files.readString(StandIn.CONFIG).contains("// Creates a dedicated backpack slot in the player's inventory"));
        assertEquals(22, GoodBackpacksModItems.getAllBackpacks().size());
        BaseBackpackItem gilded = (BaseBackpackItem) GoodBackpacksModItems.getBackpack("gilded_backpack").get();
        // The gilded backpack is 5 columns by 3 rows, that is 15 slots, which ChestplateModeTest's
        // 51-slot menu relies on.
        assertEquals(List.of(5, 3), List.of(gilded.getTier().getCols(), gilded.getTier().getRows()));
        assertEquals("gilded_backpack", ForgeRegistries.ITEMS.getKey(gilded).m_135815_());
        assertTrue(MenuScreens.isRegistered(GoodBackpacksModMenus.BASE_BACKPACK_MENU.get()));
        // Adding or removing a network message means changing this count of seven.
        assertEquals(7, NetworkRegistry.messageCount());
        assertEquals(List.of(BackpackKeyHandler.OPEN_BACKPACK_KEY), StandInLauncher.load().keyMappings());
        // Baking the layer from Modelsmall_backpack.LAYER_LOCATION and finding Body2 shows that
        // the layer is known to the model set with that mesh.
        assertNotNull(new Modelsmall_backpack(Minecraft.m_91087_().m_167973_().m_171103_(Modelsmall_backpack.LAYER_LOCATION)).Body2);
        for (LivingEntity wearer : List.of(Minecraft.m_91087_().f_91074_, EntityType.f_20529_.m_20615_(game.level),
                EntityType.f_20511_.m_20615_(game.level), EntityType.f_20512_.m_20615_(game.level), EntityType.f_20531_.m_20615_(game.level))) {
            // Each wearer's renderer must carry a BackpackSlotLayer; the entity's toString names
            // the one that fails.
            assertTrue(EntityRenderers.renderer(wearer).layers.stream().anyMatch(l -> l instanceof BackpackArmorRenderer.BackpackSlotLayer), wearer.toString());
        }
    }

    @Test
    void creativeTabsListTheBackpacksInConfigOrder() {
        List<String> configOrder = BackpackConfigLoader.getConfig().getBackpacks().stream().map(BackpackInfo::getName).toList();
        CreativeModeTab tools = ForgeRegistries.CREATIVE_MODE_TABS.getValue(CreativeModeTabs.f_256869_.m_135782_());
        assertEquals(configOrder, names(GoodBackpacksModTabs.GOOD_BACKPACKS_TAB.get()));
        assertEquals(configOrder, names(tools));
        // The mod tab's m_40787_ stack must hold the plain backpack item.
        assertEquals(GoodBackpacksModItems.getBackpack("backpack").get(), GoodBackpacksModTabs.GOOD_BACKPACKS_TAB.get().m_40787_().m_41720_());
    }

    static List<String> names(CreativeModeTab tab) {
        // Lists a tab's display items as registry paths, in display order, so they can be compared
        // with config entry names.
        return tab.getDisplayItems().stream().map(ItemStack::m_41720_).map(i -> ForgeRegistries.ITEMS.getKey(i).m_135815_()).toList();
    }
}
