/*
 * Holds one backpack definition as Gson maps it from the "backpacks" array, and field initializers
 * supply values for any keys the JSON leaves out. BackpackTier copies these values into its fixed
 * form, and getTotalSlots multiplies the two grid dimensions.
 */
package net.lorsatec.goodbackpacks.config;

import com.google.gson.annotations.SerializedName;

public class BackpackInfo {

    @SerializedName("name")
    private String name;

    @SerializedName("rowWidth")
    private int rowWidth = 9;  // Default value

    @SerializedName("numberOfRows")
    private int numberOfRows = 3;  // Default value

    @SerializedName("isFireImmune")
    private boolean isFireImmune = false;  // Default value

    /**
     * The JSON key starts with a capital P, unlike the field name, so the config file must use
     * "PiglinLikes".
     */
    @SerializedName("PiglinLikes")
    private boolean piglinLikes = false;  // Default value

    @SerializedName("openSound")
    private String openSound = "minecraft:item.armor.equip_leather";  // Default value

    /**
     * BackpackTier compares this case-insensitively and maps any value other than small, old or
     * custom, "default" included, to its NORMAL type.
     */
    @SerializedName("model")
    private String model = "default";  // Default value: "small", "default", "old", "custom"

    public BackpackInfo() {
    }

    /**
     * Sets only the grid and name; sound, model and the two flags keep their field defaults until
     * the setters change them.
     */
    public BackpackInfo(String name, int rowWidth, int numberOfRows) {
        this.name = name;
        this.rowWidth = rowWidth;
        this.numberOfRows = numberOfRows;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getRowWidth() {
        return rowWidth;
    }

    public void setRowWidth(int rowWidth) {
        this.rowWidth = rowWidth;
    }

    public int getNumberOfRows() {
        return numberOfRows;
    }

    public void setNumberOfRows(int numberOfRows) {
        this.numberOfRows = numberOfRows;
    }

    public boolean isFireImmune() {
        return isFireImmune;
    }

    public void setFireImmune(boolean fireImmune) {
        isFireImmune = fireImmune;
    }

    public boolean isPiglinLikes() {
        return piglinLikes;
    }

    public void setPiglinLikes(boolean piglinLikes) {
        this.piglinLikes = piglinLikes;
    }

    public String getOpenSound() {
        return openSound;
    }

    public void setOpenSound(String openSound) {
        this.openSound = openSound;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    /**
     * Slot count of the grid; with the defaults, 9 wide by 3 rows gives 27, and a zero in either
     * dimension gives 0.
     */
    public int getTotalSlots() {
        return rowWidth * numberOfRows;
    }
}
