/*
 * Tests the gilded tier against the piglin rules. PiglinAi counts it as loved and, worn in the own
 * slot, as gold, while the plain tier is neither. A piglin half a block from a dropped gilded
 * backpack takes it on the first tick into its off hand, and holding it already counts as wearing
 * gold. Its slot stays empty through 40 more ticks and gets the backpack on the next tick, 42 in
 * all; the client copy then sees it too.
 */
package net.lorsatec.goodbackpacks;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.minecraft.client.server.IntegratedServer;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.monster.piglin.Piglin;
import net.minecraft.world.entity.monster.piglin.PiglinAi;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** A liked tier counts as gold, is loved, admired and then worn in the piglin's own slot. */
class PiglinTest {
    private static IntegratedServer game;

    @BeforeAll
    static void start() {
        game = StandIn.start(null);
    }

    @Test
    void aGildedBackpackIsLovedCountsAsGoldAndIsWornAfterTheAdmireCountdown() {
        ItemStack gilded = StandIn.backpack("gilded_backpack");
        Item liked = gilded.m_41720_();
        assertTrue(PiglinAi.isLovedItem(gilded));
        assertFalse(PiglinAi.isLovedItem(StandIn.backpack("backpack")));
        StandIn.slot(game.player).setStackInSlot(0, StandIn.backpack("backpack"));
        assertFalse(PiglinAi.isWearingGold(game.player));
        StandIn.slot(game.player).setStackInSlot(0, gilded.m_41777_());
        assertTrue(PiglinAi.isWearingGold(game.player));

        Piglin piglin = game.spawn(EntityType.f_20511_, 0, 0, 0);
        ItemEntity item = game.spawn(new ItemEntity(game.level, 0, 0, 0, gilded), 0.5, 0, 0);
        game.tick();
        assertTrue(item.m_213877_());
        assertEquals(liked, piglin.m_21206_().m_41720_());
        assertTrue(PiglinAi.isWearingGold(piglin));
        // Ticks 2 to 41 are the admiring countdown; the slot must still be empty after them.
        for (int i = 0; i < 40; i++) game.tick();
        assertTrue(StandIn.slot(piglin).getStackInSlot(0).m_41619_());
        game.tick();
        assertEquals(liked, StandIn.slot(piglin).getStackInSlot(0).m_41720_());
        assertTrue(piglin.m_21206_().m_41619_());
        assertEquals(liked, StandIn.slot(game.clientCopy(piglin)).getStackInSlot(0).m_41720_());
    }
}
