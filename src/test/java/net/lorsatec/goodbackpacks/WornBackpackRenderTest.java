/*
 * Renders living entities into a fresh buffer source and checks the 8 vertices written under a
 * backpack's entity texture against a box moved by the expected pose. The player test equips a
 * small backpack through a transfer message, then puts elytra in inventory slot 38, which tilts
 * the box. The second test covers an armor stand given a backpack by interaction and three piglin
 * types given one in the chest slot. Each of them draws nothing until it wears a backpack.
 */
package net.lorsatec.goodbackpacks;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mojang.blaze3d.vertex.BufferBuilder;
import com.mojang.blaze3d.vertex.PoseStack;

import java.util.List;

import net.lorsatec.goodbackpacks.network.BackpackTransferMessage;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRenderers;
import net.minecraft.client.server.IntegratedServer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.decoration.ArmorStand;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

import org.joml.Matrix4f;
import org.joml.Vector4f;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** The worn backpack drawn by BackpackSlotLayer (own-slot mode, the default config). */
class WornBackpackRenderTest {
    /**
     * Boxes in pixels: min x, y, z, then max x, y, z. Divided by 16 they become block units.
     */
    static final float[] SMALL = {-3, 1, 2, 3, 8, 5}, NORMAL = {-4, 0, 2, 4, 10, 6};
    private static IntegratedServer game;

    @BeforeAll
    static void start() {
        game = StandIn.start(null);
    }

    static MultiBufferSource.BufferSource render(LivingEntity entity) {
        // A new buffer source per call keeps one render's vertices apart from the next.
        MultiBufferSource.BufferSource buffers = new MultiBufferSource.BufferSource();
        EntityRenderers.renderer(entity).render(entity, new PoseStack(), buffers);
        return buffers;
    }

    /** The 8 corners of the box drawn under the backpack's texture, checked against the pose. */
    static void assertDrawn(MultiBufferSource.BufferSource buffers, String name, float[] box, Matrix4f pose) {
        // Takes the buffer for the entity render type of
        // good_backpacks:textures/entities/<name>.png. It must hold 8 vertices, and the failure
        // message lists the buffers that were drawn.
        BufferBuilder drawn = buffers.buffers.get(RenderType.m_110431_(new ResourceLocation("good_backpacks", "textures/entities/" + name + ".png")));
        assertEquals(8, drawn.vertices.size(), buffers.buffers.keySet().toString());
        for (int i = 0; i < 8; i++) {
            // Bit 0 of i picks min or max x, bit 1 picks y and bit 2 picks z. For example, i = 6
            // (binary 110) gives min x, max y, max z, which for SMALL is (−3, 8, 5) / 16 before
            // the pose.
            Vector4f p = pose.transform(new Vector4f(box[(i & 1) * 3] / 16, box[1 + (i & 2) / 2 * 3] / 16, box[2 + (i & 4) / 4 * 3] / 16, 1));
            // Each drawn vertex must match in all three coordinates within 1e-5.
            assertArrayEquals(new float[] {p.x, p.y, p.z}, new float[] {drawn.vertices.get(i)[0], drawn.vertices.get(i)[1], drawn.vertices.get(i)[2]}, 1e-5f);
        }
    }

    @Test
    void playerWearingABackpackInTheOwnSlotIsDrawnWithIt() {
        // Hotbar slot 0 gets the small backpack. After the tick, EQUIP from menu slot 36 moves it
        // into the own slot.
        game.player.m_150109_().m_6836_(0, StandIn.backpack("small_backpack"));
        game.tick();
        GoodBackpacksMod.PACKET_HANDLER.sendToServer(new BackpackTransferMessage(BackpackTransferMessage.EQUIP, 36));
        LivingEntity local = Minecraft.m_91087_().f_91074_;
        // With no chest item the box is only scaled by 1.001 about the origin.
        assertDrawn(render(local), "small_backpack", SMALL, new Matrix4f().scale(1.001f));

        // Elytra in inventory slot 38 tilts the box 22 degrees about x before the same scale.
        game.player.m_150109_().m_6836_(38, new ItemStack(Items.byName("elytra")));
        game.tick();
        assertDrawn(render(local), "small_backpack", SMALL, new Matrix4f().rotateX((float) Math.toRadians(22)).scale(1.001f));
    }

    @Test
    void standPiglinsAndEmptyWearers() {
        ArmorStand stand = game.spawn(EntityType.f_20529_, 0, 64, 1);
        // A stand that wears nothing draws no buffers at all.
        assertTrue(render(game.clientCopy(stand)).buffers.isEmpty());
        game.player.m_21008_(InteractionHand.MAIN_HAND, StandIn.backpack("backpack_red"));
        // Using the held red backpack on the stand's torso puts it in the stand's slot, drawn with
        // the normal box.
        game.interactAt(stand, ArmorStandTest.TORSO, InteractionHand.MAIN_HAND);
        assertDrawn(render(game.clientCopy(stand)), "backpack_red", NORMAL, new Matrix4f().scale(1.001f));

        for (EntityType<? extends LivingEntity> type : List.of(EntityType.f_20511_, EntityType.f_20512_, EntityType.f_20531_)) {
            LivingEntity piglin = game.clientCopy(game.spawn(type, 2, 64, 2));
            assertTrue(render(piglin).buffers.isEmpty());
            // For each piglin type, a backpack in the chest equipment slot is drawn with the
            // normal box.
            piglin.m_8061_(EquipmentSlot.CHEST, StandIn.backpack("gilded_backpack"));
            assertDrawn(render(piglin), "gilded_backpack", NORMAL, new Matrix4f().scale(1.001f));
        }
    }
}
