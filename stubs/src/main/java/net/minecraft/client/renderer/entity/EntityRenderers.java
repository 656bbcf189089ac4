// Stand-in host (Minecraft 1.20.1 + Forge 47), not the game: only what the mod calls, plain bodies.
package net.minecraft.client.renderer.entity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.renderer.entity.layers.CapeLayer;
import net.minecraft.client.renderer.entity.layers.HumanoidArmorLayer;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.decoration.ArmorStand;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.eventbus.api.IEventBus;

/** The living entity renderers (players by skin), made when the loader asks, as the game makes them. */
public class EntityRenderers {
    private static final Map<EntityType<?>, LivingEntityRenderer<?, ?>> RENDERERS = new LinkedHashMap<>();
    private static final Map<String, LivingEntityRenderer<?, ?>> SKINS = new LinkedHashMap<>();

    /** The mod registers its model layers; they go to the game's model set for baking. */
    public static void registerLayerDefinitions(IEventBus modBus) {
        EntityRenderersEvent.RegisterLayerDefinitions event = new EntityRenderersEvent.RegisterLayerDefinitions();
        modBus.post(event);
        Minecraft.m_91087_().m_167973_().setLayers(event.getLayers());
    }

    /** Players (both skins: armour and cape), armour stands (armour) and the piglins, then AddLayers. */
    public static void addLayers(IEventBus modBus) {
        RENDERERS.clear();
        SKINS.clear();
        for (String skin : List.of("default", "slim")) {
            LivingEntityRenderer<AbstractClientPlayer, HumanoidModel<AbstractClientPlayer>> player = new LivingEntityRenderer<>(humanoid());
            player.m_115326_(new HumanoidArmorLayer<>(player));
            player.m_115326_(new CapeLayer(player));
            SKINS.put(skin, player);
        }
        LivingEntityRenderer<ArmorStand, HumanoidModel<ArmorStand>> stand = new LivingEntityRenderer<>(humanoid());
        stand.m_115326_(new HumanoidArmorLayer<>(stand));
        RENDERERS.put(EntityType.f_20529_, stand);
        for (EntityType<?> type : List.of(EntityType.f_20511_, EntityType.f_20512_, EntityType.f_20531_)) {
            RENDERERS.put(type, new LivingEntityRenderer<>(humanoid()));
        }
        modBus.post(new EntityRenderersEvent.AddLayers(RENDERERS, SKINS));
    }

    /** The renderer for an entity; a player gets the "default" skin's. */
    @SuppressWarnings("unchecked")
    public static <T extends LivingEntity> LivingEntityRenderer<T, ?> renderer(T entity) {
        return (LivingEntityRenderer<T, ?>) (entity instanceof Player ? SKINS.get("default") : RENDERERS.get(entity.m_6095_()));
    }

    /** One line per renderer: what it draws for and its layers. */
    public static List<String> describe() {
        List<String> lines = new ArrayList<>();
        SKINS.forEach((skin, r) -> lines.add("Renderer player/" + skin + " layers " + layerNames(r)));
        RENDERERS.forEach((type, r) -> lines.add("Renderer " + type + " layers " + layerNames(r)));
        return lines;
    }

    private static List<String> layerNames(LivingEntityRenderer<?, ?> renderer) {
        return renderer.layers.stream().map(l -> l.getClass().getSimpleName()).toList();
    }

    /** A humanoid model with empty parts. */
    private static <T extends LivingEntity> HumanoidModel<T> humanoid() {
        Map<String, ModelPart> parts = new HashMap<>();
        for (String name : List.of("head", "hat", "body", "right_arm", "left_arm", "right_leg", "left_leg")) {
            parts.put(name, new ModelPart(List.of(), Map.of()));
        }
        return new HumanoidModel<>(new ModelPart(List.of(), parts));
    }
}
