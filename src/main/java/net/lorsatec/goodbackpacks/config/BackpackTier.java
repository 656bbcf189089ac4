/*
 * Turns a BackpackInfo into a fixed description of one backpack tier, resolving the sound name to
 * a registered SoundEvent, the model string to a ModelType and the name to a texture path once, in
 * the constructor. All fields are final, so later edits to the source BackpackInfo do not reach an
 * existing tier.
 */
package net.lorsatec.goodbackpacks.config;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraftforge.registries.ForgeRegistries;

public class BackpackTier {
    public enum ModelType { SMALL, NORMAL, OLD, CUSTOM }

    private final String name;
    private final int rows;
    private final int cols;
    private final boolean isFireImmune;
    private final boolean piglinLikes;
    private final SoundEvent openSound;
    private final ModelType modelType;
    private final String texture;

    public BackpackTier(BackpackInfo info) {
        this.name = info.getName();
        // Rows come from numberOfRows and columns from rowWidth; for example, plated_backpack
        // (width 6, 2 rows) becomes rows 2, cols 6.
        this.rows = info.getNumberOfRows();
        this.cols = info.getRowWidth();
        this.isFireImmune = info.isFireImmune();
        this.piglinLikes = info.isPiglinLikes();
        this.openSound = getSoundEvent(info.getOpenSound());
        this.modelType = parseModelType(info.getModel());
        this.texture = getTextureForModel(info.getName(), info.getModel());
    }

    /**
     * Uses the named sound only if it parses and is registered; any exception or unknown name
     * falls back to the leather equip sound, which is also BackpackInfo's default.
     */
    private static SoundEvent getSoundEvent(String soundLocation) {
        try {
            ResourceLocation resourceLocation = ResourceLocation.m_135820_(soundLocation);
            if (resourceLocation != null && ForgeRegistries.SOUND_EVENTS.containsKey(resourceLocation)) {
                return ForgeRegistries.SOUND_EVENTS.getValue(resourceLocation);
            }
        } catch (Exception ignored) {
        }
        return ForgeRegistries.SOUND_EVENTS.getValue(ResourceLocation.m_135820_("minecraft:item.armor.equip_leather"));
    }

    /**
     * Lowercasing makes "SMALL" and "small" both give SMALL; "default" and any unknown text reach
     * the default branch and give NORMAL.
     */
    private static ModelType parseModelType(String model) {
        return switch (model.toLowerCase()) {
            case "small" -> ModelType.SMALL;
            case "old" -> ModelType.OLD;
            case "custom" -> ModelType.CUSTOM;
            default -> ModelType.NORMAL;
        };
    }

    /**
     * The path comes from the backpack name alone; for example, "gilded_backpack" gives
     * good_backpacks:textures/entities/gilded_backpack.png, and a null or empty name gives
     * texture.png.
     */
    private static String getTextureForModel(String backpackName, String model) {
        if (backpackName != null && !backpackName.isEmpty()) {
            return "good_backpacks:textures/entities/" + backpackName + ".png";
        }
        return "good_backpacks:textures/entities/texture.png";
    }

    public String getName() {
        return name;
    }

    public int getRows() {
        return rows;
    }

    public int getCols() {
        return cols;
    }

    /**
     * Same product as BackpackInfo.getTotalSlots, taken from the values copied at construction.
     */
    public int getTotalSlots() {
        return rows * cols;
    }

    public boolean isFireImmune() {
        return isFireImmune;
    }

    public boolean isPiglinLikes() {
        return piglinLikes;
    }

    public SoundEvent getOpenSound() {
        return openSound;
    }

    public ModelType getModelType() {
        return modelType;
    }

    public String getTexture() {
        return texture;
    }
}
