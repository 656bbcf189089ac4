/*
 * Checks the cape by rendering the local player into a fresh buffer and looking for an
 * entity_solid render type with the cape texture. One test walks the player through an own-slot
 * equip, an unequip and a chest-slot backpack, checking the cape after each step.
 */
package net.lorsatec.goodbackpacks;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mojang.blaze3d.vertex.PoseStack;

import net.lorsatec.goodbackpacks.network.BackpackTransferMessage;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRenderers;
import net.minecraft.client.server.IntegratedServer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EquipmentSlot;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** A player's cape is hidden while a backpack is worn, in the own slot or in the chest slot. */
class CapeTest {
    private static IntegratedServer game;

    @BeforeAll
    static void start() {
        game = StandIn.start(null);
    }

    @Test
    void theCapeIsDrawnOnlyWhileNoBackpackIsWorn() {
        assertTrue(capeDrawn());
        game.player.m_150109_().m_6836_(0, StandIn.backpack("backpack"));
        // The backpack placed at inventory index 0 is named as 36 in the EQUIP message, as in
        // ChestplateModeTest, where indices 1 and 2 go as 37 and 38.
        GoodBackpacksMod.PACKET_HANDLER.sendToServer(new BackpackTransferMessage(BackpackTransferMessage.EQUIP, 36));
        assertFalse(capeDrawn());
        GoodBackpacksMod.PACKET_HANDLER.sendToServer(new BackpackTransferMessage(BackpackTransferMessage.UNEQUIP, 0));
        assertTrue(capeDrawn());
        game.player.m_8061_(EquipmentSlot.CHEST, StandIn.backpack("backpack"));
        game.tick();
        assertFalse(capeDrawn());
    }

    private static boolean capeDrawn() {
        MultiBufferSource.BufferSource buffer = new MultiBufferSource.BufferSource();
        EntityRenderers.renderer(Minecraft.m_91087_().f_91074_).render(Minecraft.m_91087_().f_91074_, new PoseStack(), buffer);
        // Only the presence of the render type is checked, so any drawing of the cape texture with
        // entity_solid counts as a drawn cape.
        return buffer.buffers.containsKey(new RenderType("entity_solid", new ResourceLocation("textures/entity/cape.png")));
    }
}
