/*
 * Runs every test on one game started with chestplate on and own slot off, so a worn backpack
 * lives in the chest slot. Because the game is shared, tests that put a backpack on the player
 * close the menu and empty the chest at the end; spawned stands and piglins stay in the world.
 * Covers equipping by shift-click, by armor stand click and by quick-move message, and opening by
 * key.
 */
package net.lorsatec.goodbackpacks;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import net.lorsatec.goodbackpacks.client.BackpackKeyHandler;
import net.lorsatec.goodbackpacks.client.gui.BaseBackpackScreen;
import net.lorsatec.goodbackpacks.network.BackpackQuickMoveMessage;
import net.lorsatec.goodbackpacks.world.inventory.BaseBackpackMenu;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.inventory.InventoryScreen;
import net.minecraft.client.server.IntegratedServer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.decoration.ArmorStand;
import net.minecraft.world.entity.monster.piglin.Piglin;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.phys.Vec3;

import org.joml.Matrix4f;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** Chestplate mode, a backpack worn in the chest slot. */
class ChestplateModeTest {
    private static IntegratedServer game;

    @BeforeAll
    static void start() {
        game = StandIn.start("{\"chestplate\": true, \"own_slot\": false}");
    }

    @Test
    void shiftClickEquipsTheBackpackWhichIsDrawnAsArmor() {
        Inventory inventory = game.player.m_150109_();
        inventory.m_6836_(0, StandIn.backpack("backpack_blue"));
        game.tick();
        Minecraft mc = Minecraft.m_91087_();
        mc.m_91152_(new InventoryScreen(mc.f_91074_));
        // shiftDown is set only around this one click, so the click counts as a shift-click and
        // later input does not.
        Screen.shiftDown = true;
        mc.f_91080_.mouseClicked(125 + 8 + 8, 37 + 142 + 8, 0); // hotbar slot 0
        Screen.shiftDown = false;
        game.tick();
        assertTrue(inventory.m_8020_(0).m_41619_());
        ItemStack worn = game.player.m_6844_(EquipmentSlot.CHEST);
        assertEquals("backpack_blue", worn.m_41720_().toString());
        assertTrue(worn.m_41720_().m_7167_(EquipmentSlot.CHEST).isEmpty());
        WornBackpackRenderTest.assertDrawn(WornBackpackRenderTest.render(mc.f_91074_), "backpack_blue", WornBackpackRenderTest.NORMAL, new Matrix4f());
        game.closeMenu();
        // Empties the chest so the next test starts without a worn backpack.
        game.player.m_8061_(EquipmentSlot.CHEST, ItemStack.f_41583_);
    }

    @Test
    void standsWearItAsArmorPiglinsNever() {
        ArmorStand stand = game.spawn(EntityType.f_20529_, 0, 64, 1);
        game.player.m_21008_(InteractionHand.MAIN_HAND, StandIn.backpack("small_backpack"));
        // Here the LEGS height on an empty stand succeeds and fills the stand's chest slot, unlike
        // own-slot mode in ArmorStandTest, where the same click fails.
        assertEquals(InteractionResult.SUCCESS, game.interactAt(stand, new Vec3(0, 0.3, 0), InteractionHand.MAIN_HAND));
        assertEquals("small_backpack", stand.m_6844_(EquipmentSlot.CHEST).m_41720_().toString());
        Piglin piglin = game.spawn(EntityType.f_20511_, 2, 64, 2);
        piglin.m_8061_(EquipmentSlot.CHEST, StandIn.backpack("gilded_backpack"));
        // Even in chestplate mode a piglin's chest slot does not keep the backpack;
        // ChestSlotBackpackRefusedTest shows that such a backpack is dropped.
        assertTrue(piglin.m_6844_(EquipmentSlot.CHEST).m_41619_());
    }

    /** Only a client whose own config has the own slot on sends this; the server then equips the chest. */
    @Test
    void quickMoveMessageEquipsAnEmptyChestOnly() {
        Inventory inventory = game.player.m_150109_();
        inventory.m_6836_(1, StandIn.backpack("plated_backpack"));
        inventory.m_6836_(2, StandIn.backpack("backpack"));
        game.level.playedSounds.clear();
        GoodBackpacksMod.PACKET_HANDLER.sendToServer(new BackpackQuickMoveMessage(37));
        // Inventory indices 1 and 2 are sent as 37 and 38. The first message fills the empty
        // chest. The second finds the chest taken, so that backpack stays at index 2 and only one
        // sound is recorded.
        GoodBackpacksMod.PACKET_HANDLER.sendToServer(new BackpackQuickMoveMessage(38));
        assertEquals("plated_backpack", game.player.m_6844_(EquipmentSlot.CHEST).m_41720_().toString());
        assertTrue(inventory.m_8020_(1).m_41619_());
        assertEquals("backpack", inventory.m_8020_(2).m_41720_().toString());
        assertEquals(1, game.level.playedSounds.size());
        game.player.m_8061_(EquipmentSlot.CHEST, ItemStack.f_41583_);
    }

    /** Key B opens the chest slot's backpack; nobody has an own slot. */
    @Test
    void keyBOpensTheChestBackpack() {
        Minecraft mc = Minecraft.m_91087_();
        // StandIn.slot gives null for each of these, so the key can only find the backpack in the
        // chest.
        for (var e : List.of(game.player, mc.f_91074_, game.spawn(EntityType.f_20529_, 9, 64, 0), game.spawn(EntityType.f_20511_, 9, 64, 5))) {
            assertNull(StandIn.slot(e));
        }
        game.player.m_8061_(EquipmentSlot.CHEST, StandIn.backpack("gilded_backpack"));
        game.tick();
        mc.pressKey(BackpackKeyHandler.OPEN_BACKPACK_KEY);
        game.tick();
        // There are 51 slots: the gilded backpack's 5 by 3, that is 15, plus the player's 36
        // inventory slots. The server menu and the client screen must agree on this count.
        assertEquals(51, assertInstanceOf(BaseBackpackMenu.class, game.player.f_36096_).f_38839_.size());
        assertEquals(51, assertInstanceOf(BaseBackpackScreen.class, mc.f_91080_).m_6262_().f_38839_.size());
        game.closeMenu();
        game.player.m_8061_(EquipmentSlot.CHEST, ItemStack.f_41583_);
    }
}
