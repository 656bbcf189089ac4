package net.lorsatec.goodbackpacks;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;

import net.minecraft.client.server.IntegratedServer;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

import org.junit.jupiter.api.Test;

/** With both modes off only a player keeps a backpack put into its chest slot; the others drop it. */
class ChestSlotBackpackRefusedTest {
    @Test
    void standsAndPiglinsHaveTheChangeUndonePlayersKeepIt() {
        IntegratedServer game = StandIn.start("{\"chestplate\": false, \"own_slot\": false}");
        LivingEntity stand = game.spawn(EntityType.f_20529_, 0, 64, 1), piglin = game.spawn(EntityType.f_20511_, 2, 64, 2);
        ItemStack iron = new ItemStack(Items.byName("iron_chestplate"));
        stand.m_8061_(EquipmentSlot.CHEST, iron);
        for (LivingEntity wearer : new LivingEntity[] {stand, piglin, game.player}) {
            wearer.m_8061_(EquipmentSlot.CHEST, StandIn.backpack("backpack_green"));
        }
        assertEquals(iron, stand.m_6844_(EquipmentSlot.CHEST));
        assertEquals("air", piglin.m_6844_(EquipmentSlot.CHEST).m_41720_().toString());
        assertEquals("backpack_green", game.player.m_6844_(EquipmentSlot.CHEST).m_41720_().toString());
        // the refused backpacks of the stand and the piglin lie on the ground, none is lost
        assertEquals(List.of("backpack_green", "backpack_green"), game.itemEntities().stream().map(e -> e.m_32055_().m_41720_().toString()).toList());
    }
}
