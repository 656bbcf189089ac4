/*
 * Drives one shared game through clicks on an armor stand and checks where backpacks end up.
 * freshStand runs before each test: it resets the player to survival with a fixed facing, spawns a
 * new stand turned toward the player and clears the recorded sounds. click puts a stack in the
 * main hand and interacts at a point on the stand, and slot reads a backpack slot.
 */
package net.lorsatec.goodbackpacks;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.lorsatec.goodbackpacks.capability.BackpackCapabilities;
import net.lorsatec.goodbackpacks.item.BaseBackpackItem;
import net.minecraft.client.server.IntegratedServer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.decoration.ArmorStand;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.Vec3;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** A backpack on an armor stand's torso, in own-slot mode (the default config). */
class ArmorStandTest {
    /**
     * These are two hit heights on the stand. LEGS replaces a backpack on a stand that already
     * wears one, but puts none on an empty stand.
     */
    static final Vec3 TORSO = new Vec3(0, 1.2, 0), LEGS = new Vec3(0, 0.3, 0);
    private static IntegratedServer game;
    private ArmorStand stand;

    @BeforeAll
    static void start() {
        game = StandIn.start(null);
    }

    @BeforeEach
    void freshStand() {
        game.player.setCreative(false);
        game.player.m_146922_(0);
        stand = game.spawn(EntityType.f_20529_, 0, 64, 1);
        stand.m_146922_(180); // facing the player
        game.level.playedSounds.clear();
    }

    static ItemStack slot(Entity entity) {
        // Returns null when the entity has no backpack slot capability. Otherwise it returns the
        // stack in slot 0, which is empty while nothing is worn.
        return entity.getCapability(BackpackCapabilities.BACKPACK_SLOT).map(c -> c.getStackInSlot(0)).orElse(null);
    }

    private InteractionResult click(ItemStack held, Vec3 at) {
        game.player.m_21008_(InteractionHand.MAIN_HAND, held);
        return game.interactAt(stand, at, InteractionHand.MAIN_HAND);
    }

    @Test
    void putReplaceAndTakeFromBehind() {
        ItemStack brown = StandIn.backpack("backpack_brown");
        assertEquals(InteractionResult.SUCCESS, click(brown, TORSO));
        assertEquals("backpack_brown", slot(stand).m_41720_().toString());
        // The client copy must show the same backpack, so the change has to reach the client as
        // well as the server.
        assertEquals("backpack_brown", slot(game.clientCopy(stand)).m_41720_().toString());
        assertTrue(game.player.m_21205_().m_41619_());
        BaseBackpackItem item = (BaseBackpackItem) slot(stand).m_41720_();
        assertEquals(item.m_150681_(), game.level.playedSounds.get(0).sound());

        // A LEGS click on a stand that already wears a backpack swaps them: the netherite backpack
        // goes on and the brown one comes back into the hand.
        assertEquals(InteractionResult.SUCCESS, click(StandIn.backpack("netherite_backpack"), LEGS));
        assertEquals("netherite_backpack", slot(stand).m_41720_().toString());
        assertEquals("backpack_brown", game.player.m_21205_().m_41720_().toString());

        stand.m_146922_(0); // now the player is behind it
        // From behind, an empty hand takes the worn backpack into the hand and empties the slot on
        // both server and client.
        assertEquals(InteractionResult.SUCCESS, click(ItemStack.f_41583_, TORSO));
        assertEquals("netherite_backpack", game.player.m_21205_().m_41720_().toString());
        assertTrue(slot(stand).m_41619_());
        assertTrue(slot(game.clientCopy(stand)).m_41619_());
    }

    @Test
    void creativePlayerKeepsTheStack() {
        game.player.setCreative(true);
        ItemStack held = StandIn.backpack("small_backpack");
        assertEquals(InteractionResult.SUCCESS, click(held, TORSO));
        // A creative player's held stack keeps its count of 1 while the stand still gets a
        // backpack.
        assertEquals(1, game.player.m_21205_().m_41613_());
        assertEquals("small_backpack", slot(stand).m_41720_().toString());
    }

    @Test
    void legsOfAnEmptyStandTakeNothingAndNoArmor() {
        ItemStack held = StandIn.backpack("backpack");
        assertEquals(InteractionResult.FAIL, click(held, LEGS));
        assertTrue(slot(stand).m_41619_());
        assertTrue(stand.m_6844_(EquipmentSlot.CHEST).m_41619_());
        // The very same held object stays in the hand and no sound plays, so a refused click
        // changes nothing.
        assertSame(held, game.player.m_21205_());
        assertTrue(game.level.playedSounds.isEmpty());
    }

    @Test
    void emptyHandFromTheFrontTakesNothing() {
        click(StandIn.backpack("backpack"), TORSO);
        assertEquals(InteractionResult.PASS, click(ItemStack.f_41583_, TORSO));
        assertEquals("backpack", slot(stand).m_41720_().toString());
        assertTrue(game.player.m_21205_().m_41619_());
    }
}
