/*
 * Tests the per-entity backpack slot reached through StandIn.slot: opening it with the key,
 * filling and emptying it by mouse, key and creative actions in inventory screens, the transfer
 * messages, sync to clients, and drops on death. game.player is the server player and mc.f_91074_
 * the client one. The helpers wear and worn take either, so a test can set or read each side.
 * reset clears both players' inventories and slots, turns creative and shift off, removes every
 * other entity and ticks, so each test starts from the same state. cursor reads the carried stack
 * of the client's open menu.
 */
package net.lorsatec.goodbackpacks;

import static net.lorsatec.goodbackpacks.OpenBackpackTest.*;
import static net.lorsatec.goodbackpacks.StandIn.slot;
import static net.lorsatec.goodbackpacks.network.BackpackTransferMessage.*;
import static org.junit.jupiter.api.Assertions.*;

import java.util.List;

import net.lorsatec.goodbackpacks.client.BackpackKeyHandler;
import net.lorsatec.goodbackpacks.client.gui.BaseBackpackScreen;
import net.lorsatec.goodbackpacks.network.BackpackTransferMessage;
import net.lorsatec.goodbackpacks.world.inventory.BaseBackpackMenu;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics.*;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.inventory.*;
import net.minecraft.client.server.IntegratedServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.*;
import net.minecraft.world.item.*;
import net.minecraft.world.level.GameRules;

import org.junit.jupiter.api.*;
import org.lwjgl.glfw.GLFW;

/** Key B, the own slot (clicks, keys, messages, sync), death and respawn. */
class OwnSlotTest {
    private static final Minecraft mc = Minecraft.m_91087_();
    private static final Item AIR = Items.f_41852_;
    private static IntegratedServer game;
    /**
     * Items of the gilded and plain tiers, looked up once after the server has started.
     */
    private static Item gilded, plain;

    @BeforeAll
    static void start() {
        game = StandIn.start(null);
        gilded = StandIn.backpack("gilded_backpack").m_41720_();
        plain = StandIn.backpack("backpack").m_41720_();
    }

    @BeforeEach
    void reset() {
        game.closeMenu();
        // Screen.shiftDown is static state shared by all tests, so it is reset here in case a test
        // failed while it was set.
        Screen.shiftDown = false;
        game.player.setCreative(false);
        mc.f_91074_.setCreative(false);
        for (int i = 0; i < 41; i++) put(i, ItemStack.f_41583_);
        wear(game.player, AIR);
        wear(mc.f_91074_, AIR);
        // Removes every entity except the server player, so counts from itemEntities start at
        // zero.
        game.level.getAllEntities().stream().filter(e -> e != game.player).forEach(Entity::m_146870_);
        game.tick();
    }

    static void wear(Entity entity, Item item) { slot(entity).setStackInSlot(0, new ItemStack(item)); }
    static Item worn(Entity entity) { return slot(entity).getStackInSlot(0).m_41720_(); }
    static void put(int i, ItemStack stack) { game.player.m_150109_().m_6836_(i, stack); }
    static Item inv(int i) { return game.player.m_150109_().m_8020_(i).m_41720_(); }
    static ItemStack cursor() { return mc.f_91074_.f_36096_.m_142621_(); }
    /**
     * Sent from the client, the way a key or click would send it; the following asserts read the
     * result on both sides straight away.
     */
    static void transfer(int type, int slot) { GoodBackpacksMod.PACKET_HANDLER.sendToServer(new BackpackTransferMessage(type, slot)); }

    static <T extends Screen> T show(T screen) {
        mc.m_91152_(screen);
        return screen;
    }

    @Test
    void keyBOpensTheBackpackInTheOwnSlot() {
        int sounds = game.level.playedSounds.size();
        // With the slot empty the key does nothing: the player's own menu stays open.
        mc.pressKey(BackpackKeyHandler.OPEN_BACKPACK_KEY);
        game.tick();
        assertSame(game.player.f_36095_, game.player.f_36096_);
        // The slot is set on the server and client players alike.
        wear(game.player, gilded);
        wear(mc.f_91074_, gilded);
        mc.pressKey(BackpackKeyHandler.OPEN_BACKPACK_KEY);
        game.tick();
        // The menu uses the gilded layout, 15 + 36 = 51 slots, on both sides, and exactly one
        // sound plays.
        assertEquals(51, assertInstanceOf(BaseBackpackMenu.class, game.player.f_36096_).f_38839_.size());
        assertEquals(51, assertInstanceOf(BaseBackpackScreen.class, mc.f_91080_).m_6262_().f_38839_.size());
        assertEquals(sounds + 1, game.level.playedSounds.size());
    }

    @Test
    void aCarriedBackpackClickedIntoTheSlotIsWornAndShown() {
        // Both players, armor stands and piglins carry a slot; the third spawned type does not.
        for (Entity e : List.of(game.player, mc.f_91074_, game.spawn(EntityType.f_20529_, -50, 64, 0), game.spawn(EntityType.f_20511_, -50, 64, 9))) {
            assertNotNull(slot(e));
        }
        assertNull(slot(game.spawn(EntityType.f_20501_, -50, 64, 20)));
        // The backpack starts in inventory slot 9, drawn at (135, 123) in this screen.
        put(9, new ItemStack(gilded));
        game.tick();
        var screen = show(new InventoryScreen(mc.f_91074_));
        var empty = screen.render(0, 0);
        // With the slot empty, an 18 × 18 frame from (201, 80) to (219, 98) is filled, and the
        // backpack outline texture is drawn one pixel inside it at (202, 81).
        assertTrue(empty.drawn.contains(new Fill(201, 80, 219, 98, 0xFF8B8B8B)));
        assertTrue(empty.all(Blit.class).stream().anyMatch(b -> b.x() == 202 && b.y() == 81 && b.texture().m_135815_().equals("textures/gui/backpack.png")));
        // Picks up the backpack at inventory slot 9, then clicks the own slot at (205, 85), inside
        // that frame.
        screen.mouseClicked(135, 123, 0);
        int sounds = game.level.playedSounds.size();
        screen.mouseClicked(205, 85, 0);
        // Now worn on both sides with both cursors empty; the equip plays one sound.
        assertEquals(List.of(gilded, gilded, AIR, AIR), List.of(worn(game.player), worn(mc.f_91074_), game.player.f_36096_.m_142621_().m_41720_(), cursor().m_41720_()));
        assertEquals(sounds + 1, game.level.playedSounds.size());
        var full = screen.render(205, 85);
        // Hovering at (205, 85) now draws the highlight over the 16 × 16 icon area, the gilded
        // icon and its tooltip.
        assertTrue(full.drawn.contains(new Gradient(202, 81, 218, 97, 0x80FFFFFF, 0x80FFFFFF)));
        assertTrue(full.all(ItemIcon.class).stream().anyMatch(i -> i.x() == 202 && i.y() == 81 && i.stack().m_41720_() == gilded));
        assertTrue(full.all(Tooltip.class).stream().anyMatch(t -> t.stack().m_41720_() == gilded));
        // The creative inventory tab draws it beside the off-hand slot.
        var creative = show(new CreativeModeInventoryScreen(mc.f_91074_)).render(0, 0);
        // The creative frame from (242, 71) to (260, 89) has the same 18 × 18 size.
        assertTrue(creative.drawn.contains(new Fill(242, 71, 260, 89, 0xFF8B8B8B)));
    }

    @Test
    void slotClickRules() {
        put(9, new ItemStack(plain));
        put(10, stone(3));
        game.tick();
        var screen = show(new InventoryScreen(mc.f_91074_));
        // A plain item on the cursor is not taken.
        screen.mouseClicked(153, 123, 0);
        screen.mouseClicked(205, 85, 0);
        assertEquals(List.of(AIR, "3 stone"), List.of(worn(game.player), cursor().toString()));
        screen.mouseClicked(153, 123, 0);
        // Shift-left on a backpack in the inventory moves it into the empty slot.
        Screen.shiftDown = true;
        // Shift is set only around this one click.
        screen.mouseClicked(135, 123, 0);
        Screen.shiftDown = false;
        assertEquals(List.of(AIR, plain), List.of(inv(9), worn(game.player)));
        // Left-click picks it up, drawn on the cursor; right-click places one.
        screen.mouseClicked(205, 85, 0);
        var icons = screen.render(300, 30).all(ItemIcon.class);
        assertEquals(new ItemIcon(cursor(), 292, 22), icons.get(icons.size() - 1));
        assertSame(plain, cursor().m_41720_());
        // A right-click on the empty slot places the single carried backpack, and the client sees
        // it worn.
        screen.mouseClicked(205, 85, 1);
        assertEquals(List.of(AIR, plain), List.of(cursor().m_41720_(), worn(mc.f_91074_)));
        // Key 3 over the slot swaps it with hotbar slot 2; Q over it drops it.
        screen.render(205, 85);
        screen.keyPressed(GLFW.GLFW_KEY_3);
        // GLFW key 3 maps to hotbar index 2.
        assertEquals(List.of(plain, AIR, AIR), List.of(inv(2), worn(game.player), worn(mc.f_91074_)));
        // Refills the server slot; Q then leaves one item entity holding the plain backpack.
        wear(game.player, plain);
        screen.keyPressed(GLFW.GLFW_KEY_Q);
        assertEquals(List.of(AIR, plain), List.of(worn(game.player), game.itemEntities().get(0).m_32055_().m_41720_()));
        // Creative: middle click clones it; shift-click on the destroy slot clears inventory and slot.
        game.player.setCreative(true);
        mc.f_91074_.setCreative(true);
        wear(game.player, plain);
        var creative = show(new CreativeModeInventoryScreen(mc.f_91074_));
        // Middle button (2) at (245, 75), inside the creative frame, puts a copy on the cursor and
        // leaves the worn one.
        creative.mouseClicked(245, 75, 2);
        assertEquals(List.of(plain, plain), List.of(cursor().m_41720_(), worn(game.player)));
        // Clears the client cursor, so the next shift-click carries nothing.
        mc.f_91074_.f_36096_.m_142503_(ItemStack.f_41583_);
        Screen.shiftDown = true;
        // Shift-click at (290, 165) on the destroy slot. After a tick the slot and inventory slot
        // 2 are empty on the server, and slot 2 is empty on the client too.
        creative.mouseClicked(290, 165, 0);
        game.tick();
        assertEquals(List.of(AIR, AIR, AIR), List.of(worn(game.player), inv(2), mc.f_91074_.m_150109_().m_8020_(2).m_41720_()));
    }

    @Test
    void messagesCarryTheSlotBothWays() {
        // Transfer EQUIP from a menu slot (a copy in creative), UNEQUIP back into the inventory.
        put(9, new ItemStack(gilded));
        // Menu slot 9 of the player's own menu is inventory slot 9; EQUIP moves the backpack from
        // there into the slot.
        transfer(EQUIP, 9);
        assertEquals(List.of(AIR, gilded), List.of(inv(9), worn(mc.f_91074_)));
        // UNEQUIP puts it into inventory slot 0 here and empties the slot on both sides.
        transfer(UNEQUIP, 0);
        assertEquals(List.of(gilded, AIR, AIR), List.of(inv(0), worn(game.player), worn(mc.f_91074_)));
        game.player.setCreative(true);
        // In creative, EQUIP from menu slot 36 (hotbar slot 0) copies: the inventory and the slot
        // both hold the gilded backpack.
        transfer(EQUIP, 36);
        assertEquals(List.of(gilded, gilded), List.of(inv(0), worn(game.player)));
        // Sync at dimension change, and of a second player's slot (with contents) to the tracking client.
        wear(mc.f_91074_, AIR);
        game.changeDimension();
        assertSame(gilded, worn(mc.f_91074_));
        // A second server player wears a plain backpack with 4 stone in its slot 0. The client
        // copy of that player, spawned at (−80, 64, 0), must see those contents.
        ServerPlayer other = new ServerPlayer(game.level);
        wear(other, plain);
        contents(slot(other).getStackInSlot(0)).insertItem(0, stone(4), false);
        LivingEntity copy = game.clientCopy(game.spawn(other, -80, 64, 0));
        assertEquals("4 stone", contents(slot(copy).getStackInSlot(0)).getStackInSlot(0).toString());
    }

    @Test
    void deathDropsTheSlotUnlessKeepInventory() {
        // Dies at (500, 64, 500), away from the positions other tests spawn at.
        game.player.m_6034_(500, 64, 500);
        wear(game.player, gilded);
        // Without the keep rule, the worn backpack drops and the respawned player's slot is empty.
        game.killAndRespawn();
        assertEquals(List.of(AIR, gilded), List.of(worn(game.player), game.itemEntities().get(0).m_32055_().m_41720_()));
        // With this game rule set true, the second death keeps the plain backpack in the slot. The
        // client, cleared beforehand, gets it back, and the item count stays at the first death's
        // 1.
        game.gameRules.setBoolean(GameRules.f_46133_, true);
        wear(game.player, plain);
        wear(mc.f_91074_, AIR);
        game.killAndRespawn();
        game.gameRules.setBoolean(GameRules.f_46133_, false);
        assertEquals(List.of(plain, plain, 1), List.of(worn(game.player), worn(mc.f_91074_), game.itemEntities().size()));
        // An armor stand and a piglin also drop what they wear on death; with the player's drop
        // that makes three gilded backpacks.
        for (var type : List.of(EntityType.f_20529_, EntityType.f_20511_)) {
            LivingEntity wearer = game.spawn(type, 600, 64, 600);
            wear(wearer, gilded);
            wearer.die();
        }
        assertEquals(3, game.itemEntities().stream().filter(e -> e.m_32055_().m_41720_() == gilded).count());
    }
}
