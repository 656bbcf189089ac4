/*
 * Checks how piglins choose a backpack for their own slot, using six tiers written to the config
 * before start. The first test spawns one piglin per Case along x, each with a ground backpack
 * near it, ticks, and compares the slot, the item entity, the hands and the client copy with the
 * case's expected result. The second test covers liked backpacks that go to the off hand first for
 * admiring. The third reads Mob.canReplaceCurrentItem by reflection. name and dropNear turn stacks
 * and nearby drops into tier names for comparison.
 */
package net.lorsatec.goodbackpacks;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.server.IntegratedServer;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.monster.piglin.Piglin;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.phys.Vec3;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** The piglin rules in own-slot mode: better-backpack order (liked, slots, fire immunity), warm-up, admiring. */
class PiglinRulesTest {
    private static IntegratedServer game;

    @BeforeAll
    static void start() {
        // Slot counts are rowWidth × numberOfRows: 3, 9, 9, 3, 27 and 27. gold adds PiglinLikes
        // and fire adds isFireImmune; plain and plain2 are equal, which gives the tie case.
        game = StandIn.start("""
                {"backpacks": [
                  {"name": "small", "rowWidth": 3, "numberOfRows": 1},
                  {"name": "plain", "rowWidth": 9, "numberOfRows": 1},
                  {"name": "plain2", "rowWidth": 9, "numberOfRows": 1},
                  {"name": "gold", "rowWidth": 3, "numberOfRows": 1, "PiglinLikes": true},
                  {"name": "big", "rowWidth": 9, "numberOfRows": 3},
                  {"name": "fire", "rowWidth": 9, "numberOfRows": 3, "isFireImmune": true}
                ]}""");
    }

    /**
     * current is the tier worn at start (null: none) and ground the tier lying dx blocks away on
     * x. moving gives the piglin a velocity, and taken is the expected result.
     */
    record Case(String current, String ground, double dx, boolean moving, boolean taken) {
    }

    @Test
    void aPlainBackpackOnTheGroundIsWornOnTheSixteenthTickOnlyWhenBetter() {
        // The order these cases fix: a liked tier beats an unliked one whatever its slots, then
        // more slots win, then fire immunity breaks a slot tie, and a full tie keeps the worn one.
        List<Case> cases = List.of(
                new Case(null, "small", 0.5, false, true),
                new Case("small", "plain", 0.5, false, true),  // more slots
                new Case("plain", "small", 0.5, false, false), // fewer slots
                new Case("gold", "big", 0.5, false, false),    // liked before slots
                new Case("big", "fire", 0.5, false, true),     // same slots, fire immune
                new Case("fire", "big", 0.5, false, false),
                new Case("plain", "plain2", 0.5, false, false), // a tie never replaces
                new Case("small", "plain", 1.0, false, false), // not within 0.9
                new Case("small", "plain", 0.5, true, false)); // not still
        List<Piglin> piglins = new ArrayList<>();
        List<ItemEntity> items = new ArrayList<>();
        for (int i = 0; i < cases.size(); i++) {
            Case c = cases.get(i);
            // Piglins are 10 blocks apart on x, so each item lies by one piglin only.
            Piglin piglin = game.spawn(EntityType.f_20511_, 10 * i, 0, 0);
            if (c.current() != null) StandIn.slot(piglin).setStackInSlot(0, StandIn.backpack(c.current()));
            // A velocity of 0.2 along x makes the piglin not still.
            if (c.moving()) piglin.m_20256_(new Vec3(0.2, 0, 0));
            piglins.add(piglin);
            items.add(game.spawn(new ItemEntity(game.level, 0, 0, 0, StandIn.backpack(c.ground())), 10 * i + c.dx(), 0, 0));
        }
        // Nothing is picked up in 15 ticks; the pickup must come exactly on the 16th.
        for (int t = 0; t < 15; t++) game.tick();
        assertTrue(items.stream().noneMatch(ItemEntity::m_213877_));
        game.tick();
        for (int i = 0; i < cases.size(); i++) {
            Case c = cases.get(i);
            Piglin piglin = piglins.get(i);
            assertEquals(c.taken() ? c.ground() : c.current(), name(StandIn.slot(piglin).getStackInSlot(0)), c.toString());
            assertEquals(c.taken(), items.get(i).m_213877_(), c.toString());
            // A ground pickup goes straight to the slot, never through the hands.
            assertTrue(piglin.m_21205_().m_41619_() && piglin.m_21206_().m_41619_(), c.toString());
            if (c.taken()) assertEquals(c.ground(), name(StandIn.slot(game.clientCopy(piglin)).getStackInSlot(0)));
            // The replaced backpack is dropped within 0.1 blocks of the piglin.
            if (c.taken() && c.current() != null) assertEquals(c.current(), name(dropNear(piglin)));
        }
    }

    @Test
    void aHeldLikedBackpackIsWornWhenBetterElseKeptAfterAdmiringOrDroppedWhenTheInventoryIsFull() {
        // Each piglin gets a gold backpack 0.5 blocks off on x. better wears fire (liked beats
        // fire immunity), tie already wears gold, and full wears gold with its inventory slots 0
        // to 7 filled with stone.
        Piglin better = game.spawn(EntityType.f_20511_, 0, 0, 100);
        Piglin tie = game.spawn(EntityType.f_20511_, 10, 0, 100);
        Piglin full = game.spawn(EntityType.f_20511_, 20, 0, 100);
        StandIn.slot(better).setStackInSlot(0, StandIn.backpack("fire"));
        StandIn.slot(tie).setStackInSlot(0, StandIn.backpack("gold"));
        StandIn.slot(full).setStackInSlot(0, StandIn.backpack("gold"));
        for (int i = 0; i < 8; i++) full.m_35311_().m_6836_(i, new ItemStack(Items.byName("stone")));
        for (Piglin p : List.of(better, tie, full)) game.spawn(new ItemEntity(game.level, 0, 0, 0, StandIn.backpack("gold")), p.m_20185_() + 0.5, 0, 100);
        // After 42 ticks only better wears the gold backpack and has dropped fire; tie still holds
        // its gold one in the off hand.
        for (int t = 0; t < 42; t++) game.tick();
        assertEquals("gold", name(StandIn.slot(better).getStackInSlot(0)));
        assertEquals("fire", name(dropNear(better)));
        assertEquals("gold", name(tie.m_21206_()));
        // Ticks continue up to 1 + ADMIRE_TICKS in total. Then tie has stored the gold backpack in
        // inventory slot 0, and full, with no room, has dropped it.
        for (int t = 42; t < 1 + Piglin.ADMIRE_TICKS; t++) game.tick();
        assertTrue(tie.m_21206_().m_41619_() && full.m_21206_().m_41619_());
        assertEquals("gold", name(tie.m_35311_().m_8020_(0)));
        assertEquals("gold", name(dropNear(full)));
    }

    @Test
    void aPiglinNeverTakesABackpackAsAReplacementOtherMobsDo() throws Exception {
        // The method is reached by reflection with setAccessible. A piglin must refuse a backpack
        // as a replacement for an empty hand, while the other entity type accepts it.
        Method canReplace = Mob.class.getDeclaredMethod("canReplaceCurrentItem", ItemStack.class, ItemStack.class);
        canReplace.setAccessible(true);
        ItemStack gold = StandIn.backpack("gold");
        assertFalse((Boolean) canReplace.invoke(EntityType.f_20511_.m_20615_(game.level), gold, ItemStack.f_41583_));
        assertTrue((Boolean) canReplace.invoke(EntityType.f_20501_.m_20615_(game.level), gold, ItemStack.f_41583_));
    }

    /**
     * Returns null for an empty stack, so an expected null current compares equal.
     */
    private static String name(ItemStack stack) {
        return stack.m_41619_() ? null : stack.m_41720_().toString();
    }

    /**
     * Returns the first item entity less than 0.1 blocks from the piglin; orElseThrow fails the
     * test when nothing was dropped there.
     */
    private static ItemStack dropNear(Piglin piglin) {
        return game.itemEntities().stream().filter(e -> e.m_20270_(piglin) < 0.1).findFirst().orElseThrow().m_32055_();
    }
}
