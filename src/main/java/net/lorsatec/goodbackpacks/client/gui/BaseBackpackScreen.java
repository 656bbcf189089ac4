/*
 * Draws a backpack container screen whose panel grows with the menu's column and row counts. The
 * constructor fixes the panel size once. Each frame, m_88315_ paints m_280273_ and then runs the
 * superclass render, which calls m_7286_. m_7286_ centers the panel, builds a frame from
 * GUI_TEXTURE through renderBackgroundTexture and drawTexturedQuad, and stamps SLOT_TEXTURE under
 * every slot. Corners are fixed 8-pixel pieces, while edges and center are stretched quads, so one
 * texture serves any panel size.
 */
package net.lorsatec.goodbackpacks.client.gui;

import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.BufferBuilder;
import com.mojang.blaze3d.vertex.BufferUploader;
import com.mojang.blaze3d.vertex.DefaultVertexFormat;
import com.mojang.blaze3d.vertex.Tesselator;
import com.mojang.blaze3d.vertex.VertexFormat;

import javax.annotation.Nonnull;

import net.lorsatec.goodbackpacks.world.inventory.BaseBackpackMenu;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.Slot;

import org.joml.Matrix4f;

public class BaseBackpackScreen extends AbstractContainerScreen<BaseBackpackMenu> {
	
	/**
	 * Sampled as a 256 by 256 sheet; every frame region below is cut from a block that starts at u
	 * 106, v 190.
	 */
	private static final ResourceLocation GUI_TEXTURE = ResourceLocation.m_214293_("good_backpacks", "textures/gui/backpack_container.png");
	private static final ResourceLocation SLOT_TEXTURE = ResourceLocation.m_214293_("good_backpacks", "textures/gui/backpack_slot.png");
    private final Inventory playerInventory;

    @SuppressWarnings("deprecation")
	public BaseBackpackScreen(BaseBackpackMenu menu, Inventory inventory, Component title) {
        super(menu, inventory, title);
        this.playerInventory = inventory;
        
        
        // Get container dimensions from the menu
        int cols = menu.getRowWidth();
        // Worked sizes: a 9-wide, 3-row menu gives width max(176, 16 + 162) = 178, height 17 + 54
        // + 96 = 167 and f_97731_ = 167 - 94 = 73. A 5-wide menu gives 16 + 90 = 106, so the 176
        // floor applies.
        int rows = menu.getNumberOfRows();

        // 18 pixels per slot + 8 * 2 margin (at least 176 wide to fit the player inventory)
        this.f_97726_ = Math.max(176, 16 + (cols * 18));

        // 17 pixels bar + 18 pixels per row + 96 for the player inventory and hotbar
        this.f_97727_ = 17 + (rows * 18) + 96; 
        
        // Adjust inventory label position. -94 for the Player inventory and hotbar
        this.f_97731_ = this.f_97727_ - 94;
        
    }

    @SuppressWarnings("resource")
    @Override
    protected void m_7286_(@Nonnull GuiGraphics guiGraphics, float partialTicks, int mouseX, int mouseY) {
        RenderSystem.setShaderColor(1.0f, 1.0f, 1.0f, 1.0f);
        // Centers the panel with integer division: a 178-wide panel in a 427-wide f_96543_ gives x
        // = 249 / 2 = 124, dropping the half pixel.
        int x = (f_96543_ - f_97726_) / 2;
        int y = (f_96544_ - f_97727_) / 2;

        // Render background texture
        renderBackgroundTexture(guiGraphics, x, y, f_97726_, f_97727_, partialTicks);

        // Slot coordinates are offsets from the panel origin, hence adding x and y. The minus one
        // places the 18 by 18 frame one pixel up and left of each slot.
        for (Slot slot : f_97732_.f_38839_) {
            guiGraphics.m_280163_(SLOT_TEXTURE, x + slot.f_40220_ - 1, y + slot.f_40221_ - 1,
                    0, 0,
                    18, 18, 18, 18);
        }
    }

    @Override
    public void m_88315_(@Nonnull GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTicks) {
        // Order matters because each draw covers the earlier ones: the backdrop goes first and
        // m_280072_ last, so tooltips stay above slots and labels.
        this.m_280273_(guiGraphics); // Render background

        // Render the rest of the screen (slots, labels, etc.)
        super.m_88315_(guiGraphics, mouseX, mouseY, partialTicks);
        this.m_280072_(guiGraphics, mouseX, mouseY); // Render tooltips
    }
    
    /**
     * Builds a nine-piece frame: four 8 by 8 corners copied at fixed size, then four edges and a
     * center stretched to fill the rest. UVs are pixel positions divided by 256, so the top edge
     * samples u 114/256 to 248/256 and v 190/256 to 198/256 however wide it is drawn.
     */
    private void renderBackgroundTexture(GuiGraphics context, int x, int y, int width, int height, float delta) {
    	RenderSystem.setShaderColor(1.0f, 1.0f, 1.0f, 1.0f);
        // Define texture coordinates for my background texture
        int textureWidth = 256;
        int textureHeight = 256;

        int xTextureOffset = 0;
        // Shifts every v by 66, so corners read rows 190 and 248 and the center spans v 198 to
        // 248.
        int yTextureOffset = 66;

        // Corners
        // Top-left corner
        context.m_280218_(GUI_TEXTURE, x, y, 106 + xTextureOffset, 124 + yTextureOffset, 8, 8);
        // Top-right corner
        context.m_280218_(GUI_TEXTURE, x + width - 8, y, 248 + xTextureOffset, 124 + yTextureOffset, 8, 8);
        // Bottom-left corner
        context.m_280218_(GUI_TEXTURE, x, y + height - 8, 106 + xTextureOffset, 182 + yTextureOffset, 8, 8);
        // Bottom-right corner
        context.m_280218_(GUI_TEXTURE, x + width - 8, y + height - 8, 248 + xTextureOffset, 182 + yTextureOffset, 8, 8);

        // Top edge
        drawTexturedQuad(context, GUI_TEXTURE, x + 8, x + width - 8, y, y + 8, 0, (114 + xTextureOffset) / (float) textureWidth, (248 + xTextureOffset) / (float) textureWidth, (124 + yTextureOffset) / (float) textureHeight, (132 + yTextureOffset) / (float) textureHeight);

        // Bottom edge
        drawTexturedQuad(context, GUI_TEXTURE, x + 8, x + width - 8, y + height - 8, y + height, 0, (114 + xTextureOffset) / (float) textureWidth, (248 + xTextureOffset) / (float) textureWidth, (182 + yTextureOffset) / (float) textureHeight, (190 + yTextureOffset) / (float) textureHeight);

        // Left edge
        drawTexturedQuad(context, GUI_TEXTURE, x, x + 8, y + 8, y + height - 8, 0, (106 + xTextureOffset) / (float) textureWidth, (114 + xTextureOffset) / (float) textureWidth, (132 + yTextureOffset) / (float) textureHeight, (182 + yTextureOffset) / (float) textureHeight);

        // Right edge
        drawTexturedQuad(context, GUI_TEXTURE, x + width - 8, x + width, y + 8, y + height - 8, 0, (248 + xTextureOffset) / (float) textureWidth, (256 + xTextureOffset) / (float) textureWidth, (132 + yTextureOffset) / (float) textureHeight, (182 + yTextureOffset) / (float) textureHeight);

        // Center area
        drawTexturedQuad(context, GUI_TEXTURE, x + 8, x + width - 8, y + 8, y + height - 8, 0, (114 + xTextureOffset) / (float) textureWidth, (248 + xTextureOffset) / (float) textureWidth, (132 + yTextureOffset) / (float) textureHeight, (182 + yTextureOffset) / (float) textureHeight);
        
    }
    
    /**
     * Draws one quad at once: binds texture to unit 0, selects shader m_172817_, and takes the
     * pose matrix from context so the quad follows its transforms. It then writes four
     * position-plus-uv vertices and uploads them. The (u1, v1) to (u2, v2) region is stretched,
     * not tiled, across x1..x2 by y1..y2.
     */
    private static void drawTexturedQuad(GuiGraphics context, ResourceLocation texture, int x1, int x2, int y1, int y2, int z, float u1, float u2, float v1, float v2) {
        RenderSystem.setShaderTexture(0, texture);
        RenderSystem.setShader(GameRenderer::m_172817_);
        Matrix4f matrix4f = context.m_280168_().m_85850_().m_252922_();
        BufferBuilder bufferBuilder = Tesselator.m_85913_().m_85915_();
        bufferBuilder.m_166779_(VertexFormat.Mode.QUADS, DefaultVertexFormat.f_85817_);
        bufferBuilder.m_252986_(matrix4f, x1, y1, z).m_7421_(u1, v1).m_5752_();
        bufferBuilder.m_252986_(matrix4f, x1, y2, z).m_7421_(u1, v2).m_5752_();
        bufferBuilder.m_252986_(matrix4f, x2, y2, z).m_7421_(u2, v2).m_5752_();
        bufferBuilder.m_252986_(matrix4f, x2, y1, z).m_7421_(u2, v1).m_5752_();
        BufferUploader.m_231202_(bufferBuilder.m_231175_());
        

    }
    
}
