/*
 * Drives an integrated server and its client through backpack use: a backpack is put in a hand,
 * one tick lets the client learn it, and a use opens a BaseBackpackMenu on the server and a
 * matching screen and menu on the client. All helpers share the one server from start. emptyHanded
 * closes any open menu and clears slots 0 to 40 before each test. Menu slot numbers follow one
 * layout: the backpack's own slots come first (15 for the gilded tier), then 36 player slots. So
 * menu slot 15 is inventory slot 9, and the bound main-hand stack sits at menu slot 42.
 */
package net.lorsatec.goodbackpacks;

import static net.minecraft.world.InteractionHand.*;
import static net.minecraft.world.inventory.ClickType.*;
import static org.junit.jupiter.api.Assertions.*;

import com.mojang.blaze3d.vertex.BufferUploader;

import java.util.List;

import net.lorsatec.goodbackpacks.client.gui.BaseBackpackScreen;
import net.lorsatec.goodbackpacks.item.BaseBackpackItem;
import net.lorsatec.goodbackpacks.world.inventory.BaseBackpackMenu;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics.Blit;
import net.minecraft.client.server.IntegratedServer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.inventory.ClickType;
import net.minecraft.world.item.*;
import net.minecraftforge.common.capabilities.ForgeCapabilities;
import net.minecraftforge.items.IItemHandler;
import net.minecraftforge.registries.ForgeRegistries;

import org.junit.jupiter.api.*;

/** Opening a backpack, storing in it and the menu's rules, a destroyed backpack spilling its contents. */
class OpenBackpackTest {
    private static IntegratedServer game;

    @BeforeAll
    static void start() { game = StandIn.start(null); }

    @BeforeEach
    void emptyHanded() {
        // Closes whatever menu the previous test left open, so each test starts from the player's
        // own menu.
        game.closeMenu();
        for (int i = 0; i < 41; i++) game.player.m_150109_().m_6836_(i, ItemStack.f_41583_);
    }

    /** The client learns the hand's stack on the tick, then it is used. */
    static BaseBackpackMenu open(InteractionHand hand, ItemStack stack) {
        game.player.m_21008_(hand, stack);
        game.tick();
        game.useItem(hand);
        // Fails the test unless the use left a BaseBackpackMenu as the player's open menu, and
        // returns that server-side menu for slot checks.
        return assertInstanceOf(BaseBackpackMenu.class, game.player.f_36096_);
    }

    /**
     * Clicks are sent with the open menu's f_38840_ value, so the server applies them to the menu
     * the test opened.
     */
    static void click(int slot, int button, ClickType type) { game.containerClick(game.player.f_36096_.f_38840_, slot, button, type); }
    static ItemStack stone(int n) { return new ItemStack(Items.byName("stone"), n); }
    /**
     * Reads the backpack's contents through the Forge item-handler capability; get() throws when
     * the stack has none, which fails the test.
     */
    static IItemHandler contents(ItemStack bag) { return bag.getCapability(ForgeCapabilities.ITEM_HANDLER, null).resolve().get(); }

    @Test
    void rightClickOpensTheMenuOnBothSides() {
        // The opening sound is expected at this position raised half a block in y, (3.0, 64.5,
        // −2.0).
        game.player.m_6034_(3, 64, -2);
        int sounds = game.level.playedSounds.size();
        BaseBackpackMenu server = open(MAIN_HAND, StandIn.backpack("gilded_backpack"));
        // 15 gilded backpack slots plus 36 player slots.
        assertEquals(15 + 36, server.f_38839_.size());
        assertEquals(sounds + 1, game.level.playedSounds.size());
        var sound = game.level.playedSounds.get(sounds);
        assertEquals(List.of(3.0, 64.5, -2.0), List.of(sound.x(), sound.y(), sound.z()));
        assertSame(((BaseBackpackItem) game.player.m_21205_().m_41720_()).getTier().getOpenSound(), sound.sound());
        // Menu slot 15 + 27 = 42 holds the main-hand backpack and fails its check against the
        // player, while slot 43 next to it passes.
        assertTrue(!server.f_38839_.get(15 + 27).m_8010_(game.player) && server.f_38839_.get(15 + 28).m_8010_(game.player));

        var screen = assertInstanceOf(BaseBackpackScreen.class, Minecraft.m_91087_().f_91080_);
        var client = Minecraft.m_91087_().f_91074_.f_36096_;
        // The client builds its own menu instance with the same 51 slots, and the screen wraps
        // that client menu, not the server's.
        assertTrue(client instanceof BaseBackpackMenu && client != server && client.f_38839_.size() == 51 && screen.m_6262_() == client);
        BufferUploader.drawn.clear();
        var blits = screen.render(0, 0).all(Blit.class);
        var corners = blits.stream().filter(b -> b.texture().m_135815_().endsWith("backpack_container.png")).toList();
        // 176 x 167, centred in the 427 x 240 window.
        assertEquals(List.of(125, 36, 125 + 168, 36 + 159), List.of(corners.get(0).x(), corners.get(0).y(), corners.get(3).x(), corners.get(3).y()));
        assertEquals(5, BufferUploader.drawn.size());
        // One slot texture for each of the 51 menu slots.
        assertEquals(51, blits.stream().filter(b -> b.texture().m_135815_().endsWith("backpack_slot.png")).count());
    }

    @Test
    void storedItemsStayInTheBackpackStack() {
        ItemStack bag = StandIn.backpack("gilded_backpack");
        open(MAIN_HAND, bag);
        game.player.m_150109_().m_6836_(9, stone(10));
        // Picks up the 10 stone from inventory slot 9 (menu slot 15) and drops them into backpack
        // slot 2.
        click(15, 0, PICKUP);
        click(2, 0, PICKUP);
        // After a tick the stone must be in slot 2 of the held stack, of a copy of it, and of a
        // fresh backpack given the held stack's tag through readShareTag.
        game.tick();
        ItemStack fromTag = StandIn.backpack("gilded_backpack");
        fromTag.m_41720_().readShareTag(fromTag, bag.m_41783_());
        for (ItemStack stack : List.of(bag, bag.m_41777_(), fromTag)) assertEquals("10 stone", contents(stack).getStackInSlot(2).toString());
        game.closeMenu();
        // Reopening with the same hand shows the client the stored stone in menu slot 2.
        game.useItem(MAIN_HAND);
        assertEquals("10 stone", Minecraft.m_91087_().f_91074_.f_36096_.f_38839_.get(2).m_7993_().toString());
    }

    @Test
    void menuRules() {
        // Registers an item under supplementaries:sack, so the menu's refusal of that id can be
        // checked without the other mod present.
        ForgeRegistries.ITEMS.register(new ResourceLocation("supplementaries", "sack"), new Item(new Item.Properties()));
        BaseBackpackMenu menu = open(MAIN_HAND, StandIn.backpack("gilded_backpack"));
        // Refused by click and by quick move; the last one (a backpack) stays in inventory slot 9.
        for (ItemStack refused : List.of(new ItemStack(Items.byName("shulker_box")), new ItemStack(Items.byName("supplementaries:sack")), StandIn.backpack("backpack"))) {
            game.player.m_150109_().m_6836_(9, refused);
            // Each refused stack is carried onto backpack slot 0 and back, then quick-moved from
            // menu slot 15; backpack slot 0 must stay empty either way.
            click(15, 0, PICKUP);
            click(0, 0, PICKUP);
            click(15, 0, PICKUP);
            click(15, 0, QUICK_MOVE);
            assertTrue(menu.f_38839_.get(0).m_7993_().m_41619_(), refused.toString());
        }
        // Quick move both ways.
        game.player.m_150109_().m_6836_(10, stone(5));
        // Inventory slot 10 is menu slot 16.
        click(16, 0, QUICK_MOVE);
        assertEquals("5 stone", menu.f_38839_.get(0).m_7993_().toString());
        click(0, 0, QUICK_MOVE);
        // Moving out again, the stone is expected in inventory slot 8.
        assertEquals("5 stone", game.player.m_150109_().m_8020_(8).toString());
        // Another backpack can be taken; the bound one (menu slot 42) cannot be taken, moved or swapped.
        click(15, 0, PICKUP);
        assertTrue(menu.m_142621_().m_41720_() instanceof BaseBackpackItem);
        click(15, 0, PICKUP);
        ItemStack bound = game.player.m_21205_();
        // Pick-up, quick move and a right-button swap on slot 42, and a swap from slot 17 with
        // button 0 (hotbar slot 0), must all leave the main hand holding the very same stack and
        // nothing on the cursor.
        click(42, 0, PICKUP);
        click(42, 0, QUICK_MOVE);
        click(42, 1, SWAP);
        click(17, 0, SWAP);
        assertTrue(bound == game.player.m_21205_() && menu.m_142621_().m_41619_());
        // When it leaves its place by other means, the menu closes on the next tick.
        game.player.m_150109_().m_6836_(0, ItemStack.f_41583_);
        game.tick();
        // The open menu is the player's own one again, and the client shows no screen.
        assertSame(game.player.f_36095_, game.player.f_36096_);
        assertNull(Minecraft.m_91087_().f_91080_);
        // From the off hand, the off-hand backpack is bound.
        menu = open(OFF_HAND, StandIn.backpack("backpack"));
        ItemStack offhand = game.player.m_21206_();
        // The backpack's slot count is also the index of the first player slot; swapping there
        // with button 40 must leave the off-hand stack the same instance.
        click(menu.getRowWidth() * menu.getNumberOfRows(), 40, SWAP);
        assertSame(offhand, game.player.m_21206_());
    }

    @Test
    void aDestroyedDroppedBackpackSpillsItsContents() {
        ItemStack bag = StandIn.backpack("backpack");
        contents(bag).insertItem(1, stone(7), false);
        // The backpack lies as an item entity at (5, 70, 5). Destroying it must leave exactly one
        // item entity, the 7 stone, at the same x and y.
        game.spawn(new ItemEntity(game.level, 5, 70, 5, bag), 5, 70, 5).destroy();
        List<ItemEntity> spilled = game.itemEntities();
        assertEquals(1, spilled.size());
        assertEquals(List.of("7 stone", 5.0, 70.0), List.of(spilled.get(0).m_32055_().toString(), spilled.get(0).m_20185_(), spilled.get(0).m_20186_()));
    }
}
