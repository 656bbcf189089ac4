/*
 * Supplies the chest-slot model for backpack items and adds a layer that draws a worn backpack on
 * players, armor stands, piglins, piglin brutes and zombified piglins. ClientEvents attaches one
 * BackpackSlotLayer to each of those renderers when they are built. Each frame the layer takes a
 * backpack either from the chest slot or from slot 0 of the BACKPACK_SLOT capability.
 * renderBackpackArmor then asks the stack's IClientItemExtensions for a model. From
 * BackpackArmorRenderer that is a freshly built HumanoidModel whose body is the tier's backpack
 * model, with every other part hidden.
 */
package net.lorsatec.goodbackpacks.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Axis;

import java.util.Collections;
import java.util.Map;

import javax.annotation.Nonnull;

import net.lorsatec.goodbackpacks.GoodBackpacksMod;
import net.lorsatec.goodbackpacks.capability.BackpackCapabilities;
import net.lorsatec.goodbackpacks.client.model.Modelbackpack_Converted;
import net.lorsatec.goodbackpacks.client.model.Modelsmall_backpack;
import net.lorsatec.goodbackpacks.config.BackpackConfigLoader;
import net.lorsatec.goodbackpacks.config.BackpackTier;
import net.lorsatec.goodbackpacks.item.BaseBackpackItem;
import net.minecraft.client.Minecraft;
import net.minecraft.client.model.EntityModel;
import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.ItemRenderer;
import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.decoration.ArmorStand;
import net.minecraft.world.entity.monster.ZombifiedPiglin;
import net.minecraft.world.entity.monster.piglin.Piglin;
import net.minecraft.world.entity.monster.piglin.PiglinBrute;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ElytraItem;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.client.extensions.common.IClientItemExtensions;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * One instance per backpack item; its item supplies the tier whose model type picks between the
 * two model builders.
 */
public class BackpackArmorRenderer implements IClientItemExtensions {

    private final BaseBackpackItem item;

    public BackpackArmorRenderer(BaseBackpackItem item) {
        this.item = item;
    }

    @Override
    public HumanoidModel<?> getHumanoidArmorModel(LivingEntity living, ItemStack stack, EquipmentSlot slot, HumanoidModel<?> defaultModel) {
        
    	// Any slot but the chest gets null, which renderBackpackArmor treats as nothing to draw.
    	if(slot != EquipmentSlot.CHEST) return null;
    	
        HumanoidModel<?> armorModel = null;
        BackpackTier tier = item.getTier();

        try {
            // SMALL builds the small model; every other model type falls through to the normal
            // one.
            switch(tier.getModelType()) {
	            case SMALL -> {
	                armorModel = createSmallModel();
	            }
	            default -> {
	                armorModel = createNormalModel();
	            }
            }

            // armorModel is null when a builder caught its own failure, and that null is returned
            // at the end.
            if (armorModel != null) {
                // Takes three flags from the wearer and defaultModel and copies defaultModel's
                // f_102810_ state into the backpack body with m_104315_. f_104207_ is set true
                // only on f_102810_ and false on the other six parts.
                armorModel.f_102817_ = living.m_6144_();
                armorModel.f_102609_ = defaultModel.f_102609_;
                armorModel.f_102610_ = living.m_6162_();
                armorModel.f_102810_.m_104315_(defaultModel.f_102810_);
                armorModel.f_102808_.f_104207_ = false;
                armorModel.f_102809_.f_104207_ = false;
                armorModel.f_102810_.f_104207_ = true;
                armorModel.f_102811_.f_104207_ = false;
                armorModel.f_102812_.f_104207_ = false;
                armorModel.f_102813_.f_104207_ = false;
                armorModel.f_102814_.f_104207_ = false;
                return armorModel;
            }
        } catch (Exception e) {
            GoodBackpacksMod.LOGGER.error("Error creating armor model: ", e);
        }

        return armorModel;
    }

    /**
     * Bakes the Modelsmall_backpack layer on every call, so each getHumanoidArmorModel call yields
     * a new model object; only its Body2 part is kept.
     */
    private HumanoidModel<?> createSmallModel() {
        try {
            Modelsmall_backpack model = new Modelsmall_backpack(Minecraft.m_91087_().m_167973_().m_171103_(Modelsmall_backpack.LAYER_LOCATION));
            ModelPart smallBody = model.Body2;

            // HumanoidModel's constructor looks up each of these seven child names, so all must be
            // present. The six non-body names share one part with no cubes or children, which
            // draws nothing.
            ModelPart emptyPart = new ModelPart(Collections.emptyList(), Collections.emptyMap());
            return new HumanoidModel<>(new ModelPart(Collections.emptyList(), Map.of(
                "body", smallBody,
                "left_arm", emptyPart,
                "right_arm", emptyPart,
                "head", emptyPart,
                "hat", emptyPart,
                "right_leg", emptyPart,
                "left_leg", emptyPart
            )));
        } catch (Exception e) {
            // The null travels back through getHumanoidArmorModel, so a failed bake just leaves
            // the backpack undrawn.
            GoodBackpacksMod.LOGGER.error("Failed to create small model: ", e);
            return null;
        }
    }

    /**
     * Same construction as createSmallModel, with Modelbackpack_Converted's Body2 as the body.
     */
    private HumanoidModel<?> createNormalModel() {
        try {
            Modelbackpack_Converted model = new Modelbackpack_Converted(Minecraft.m_91087_().m_167973_().m_171103_(Modelbackpack_Converted.LAYER_LOCATION));
            ModelPart normalBody = model.Body2;

            ModelPart emptyPart = new ModelPart(Collections.emptyList(), Collections.emptyMap());
            return new HumanoidModel<>(new ModelPart(Collections.emptyList(), Map.of(
                "body", normalBody,
                "left_arm", emptyPart,
                "right_arm", emptyPart,
                "head", emptyPart,
                "hat", emptyPart,
                "right_leg", emptyPart,
                "left_leg", emptyPart
            )));
        } catch (Exception e) {
            GoodBackpacksMod.LOGGER.error("Failed to create normal model: ", e);
            return null;
        }
    }

    /**
     * Listens on the mod event bus on the client side only, so layers are added while entity
     * renderers are being built.
     */
    @Mod.EventBusSubscriber(modid = "good_backpacks", bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
    public static class ClientEvents {
        @SubscribeEvent
        public static void onAddLayers(EntityRenderersEvent.AddLayers event) {
            // Add renderer to player skins
            event.getSkins().forEach(skin -> {
                LivingEntityRenderer<? extends Player, ? extends EntityModel<? extends Player>> renderer = event.getSkin(skin);
                if (renderer != null) {
                	// The raw RenderLayerParent and RenderLayer casts let one generic layer attach
                	// to renderers whose entity and model types are known only as wildcards.
                	BackpackSlotLayer<?, ?> layer = new BackpackSlotLayer<>((RenderLayerParent) renderer);
                    renderer.m_115326_((RenderLayer) layer);
                }
            });

            // Add renderer to Armor Stand renderer
            LivingEntityRenderer<ArmorStand, ? extends EntityModel<ArmorStand>> armorStandRenderer = event.getRenderer(EntityType.f_20529_);
            // instanceof is false for null, so this and the three mob checks below only skip a
            // renderer the event does not return.
            if (armorStandRenderer instanceof LivingEntityRenderer) {
            	BackpackSlotLayer<?, ?> layer = new BackpackSlotLayer<>((RenderLayerParent) armorStandRenderer);
                armorStandRenderer.m_115326_((RenderLayer) layer);
            }
            
            // Add renderer to mobs with items in chest slot
            
            // Piglin
            LivingEntityRenderer<Piglin, ? extends EntityModel<Piglin>> piglinRenderer = event.getRenderer(EntityType.f_20511_);
            if(piglinRenderer instanceof LivingEntityRenderer) {
            	BackpackSlotLayer<?, ?> layer = new BackpackSlotLayer<>((RenderLayerParent) piglinRenderer);
            	piglinRenderer.m_115326_((RenderLayer) layer);
            }
            
            //Piglin Brute
            LivingEntityRenderer<PiglinBrute, ? extends EntityModel<PiglinBrute>> piglinBruteRenderer = event.getRenderer(EntityType.f_20512_);
            if(piglinBruteRenderer instanceof LivingEntityRenderer) {
            	BackpackSlotLayer<?, ?> layer = new BackpackSlotLayer<>((RenderLayerParent) piglinBruteRenderer);
            	piglinBruteRenderer.m_115326_((RenderLayer) layer);
            }
            
            //Zombified Piglin
            LivingEntityRenderer<ZombifiedPiglin, ? extends EntityModel<ZombifiedPiglin>> zombifiedPiglinRenderer = event.getRenderer(EntityType.f_20531_);
            if(zombifiedPiglinRenderer instanceof LivingEntityRenderer) {
            	BackpackSlotLayer<?, ?> layer = new BackpackSlotLayer<>((RenderLayerParent) zombifiedPiglinRenderer);
            	zombifiedPiglinRenderer.m_115326_((RenderLayer) layer);
            }
        }
    }

    /**
     * T and M bind to the host renderer's entity and humanoid model; m_117386_() supplies the
     * defaultModel the backpack body copies its state from.
     */
    public static class BackpackSlotLayer<T extends LivingEntity, M extends HumanoidModel<T>> extends RenderLayer<T, M> {

        public BackpackSlotLayer(RenderLayerParent<T, M> renderer) {
            super(renderer);
        }

        @Override
        public void m_6494_(@Nonnull PoseStack poseStack, @Nonnull MultiBufferSource buffer, int packedLight, @Nonnull T entity,
        						float limbSwing, float limbSwingAmount, float partialTicks, float ageInTicks, float netHeadYaw,
        						float headPitch) {
        	// With isOwnSlot off, the layer draws nothing for any entity, leaving chest-slot
        	// backpacks to whatever armor rendering the host renderer already does.
        	if(!BackpackConfigLoader.getConfig().isOwnSlot()) return;
        	
        	ItemStack itemFromChest = entity.m_6844_(EquipmentSlot.CHEST);
        	// A backpack worn in the chest slot is only drawn here for piglin types; other wearers are skipped
        	if (!itemFromChest.m_41619_() && itemFromChest.m_41720_() instanceof BaseBackpackItem) {
        		if (entity.m_6095_() == EntityType.f_20511_ 
        				|| entity.m_6095_() == EntityType.f_20512_ 
        				|| entity.m_6095_() == EntityType.f_20531_) {
        			// The push and its matching pop keep the tilt and scale local to this one
        			// draw.
        			poseStack.m_85836_();
        			boolean hasElytra = itemFromChest.m_41720_() instanceof ElytraItem;
        			if(hasElytra) {
        				poseStack.m_252781_(Axis.f_252529_.m_252977_(22F));
        			}
        			// Enlarges by 0.1 percent on each axis, so the backpack sits a hair outside
        			// surfaces drawn at the same place.
        			poseStack.m_85841_(1.001f, 1.001f, 1.001f);
        			renderBackpackArmor(poseStack, buffer, packedLight, entity, itemFromChest);
        			poseStack.m_85849_();
        		}
        		// Returns whether or not a piglin was drawn, so any entity with a backpack in the
        		// chest slot never reaches the capability check.
        		return;
        	}
        	
            // Entities without the capability fall through silently; only slot 0 of the capability
            // is read.
            entity.getCapability(BackpackCapabilities.BACKPACK_SLOT).ifPresent(capability -> {
                ItemStack backpack = capability.getStackInSlot(0);
                if (!backpack.m_41619_() && backpack.m_41720_() instanceof BaseBackpackItem) {
                	poseStack.m_85836_();
                    // Here the chest slot is checked on its own, so a worn ElytraItem tilts the
                    // capability backpack 22 degrees about Axis.f_252529_.
                    boolean hasElytra = (!itemFromChest.m_41619_() && itemFromChest.m_41720_() instanceof ElytraItem);
                    if(hasElytra) {
                    	poseStack.m_252781_(Axis.f_252529_.m_252977_(22F));
                    }
                    poseStack.m_85841_(1.001f, 1.001f, 1.001f);
                    renderBackpackArmor(poseStack, buffer, packedLight, entity, backpack);
                    poseStack.m_85849_();
                }
            });
        }

        /**
         * Both callers pass only BaseBackpackItem stacks, so the cast holds. The model comes from
         * whatever IClientItemExtensions the stack's item has, with the host's model as
         * defaultModel. A null model, or a null from m_135820_ for the tier's texture string,
         * skips drawing.
         */
        private void renderBackpackArmor(PoseStack poseStack, MultiBufferSource buffer, int packedLight, T entity, ItemStack stack) {
            BaseBackpackItem item = (BaseBackpackItem) stack.m_41720_();
            IClientItemExtensions ext = IClientItemExtensions.of(stack);

            // Get backpack model and render with backpack texture
            HumanoidModel<?> backpackModel = ext.getHumanoidArmorModel(entity, stack, EquipmentSlot.CHEST, m_117386_());
            if (backpackModel != null) {
                ResourceLocation texture = ResourceLocation.m_135820_(item.getTier().getTexture());
                if (texture != null) {
                    VertexConsumer vertexConsumer = ItemRenderer.m_115184_(buffer, RenderType.m_110431_(texture), false, stack.m_41790_());
                    // Color arguments of 1.0 draw the texture untinted and fully opaque.
                    backpackModel.m_7695_(poseStack, vertexConsumer, packedLight, OverlayTexture.f_118083_, 1.0f, 1.0f, 1.0f, 1.0f);
                }
            }
        }
    }
}
