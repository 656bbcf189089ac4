/*
 * Root of the JSON settings: the list of backpack definitions plus four switches for creative-tab
 * placement and equip slots. A static instance gives global access; the constructor assigns it, so
 * every new BackpacksConfig, including one that Gson builds while parsing, becomes the current
 * instance until setInstance or another construction replaces it. New objects start with
 * twenty-two default backpacks from initializeDefaults.
 */
package net.lorsatec.goodbackpacks.config;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class BackpacksConfig {

    /**
     * Shared current configuration; getInstance creates one with defaults if nothing has set it
     * yet.
     */
    private static BackpacksConfig instance;

    @SerializedName("backpacks")
    private List<BackpackInfo> backpacks = new ArrayList<>();

    @SerializedName("creativeTab")
    private boolean creativeTab = true;

    @SerializedName("instrumentTab")
    private boolean instrumentTab = true;

    @SerializedName("chestplate")
    private boolean chestplate = false;

    /**
     * Defaults to true, and isChestplate reports false whenever this is true, so chestplate
     * equipping needs own_slot set to false.
     */
    @SerializedName("own_slot")
    private boolean ownSlot = true;  // Default value

    /**
     * Defaults are filled before the object is published as the instance, so getInstance never
     * returns an object with an empty list.
     */
    public BackpacksConfig() {
        initializeDefaults();
        instance = this;
    }

    public static BackpacksConfig getInstance() {
        if (instance == null) {
            instance = new BackpacksConfig();
        }
        return instance;
    }

    public static void setInstance(BackpacksConfig config) {
        instance = config;
    }

    /**
     * Adds six tiered backpacks and then sixteen dyed ones; slot counts run small 3, backpack 9,
     * plated 12, gilded 15, bejeweled 21, netherite 27, and 9 for each colour.
     */
    private void initializeDefaults() {
        BackpackInfo small = new BackpackInfo("small_backpack", 3, 1);
        small.setModel("small");
        backpacks.add(small);

        BackpackInfo bp = new BackpackInfo("backpack", 9, 1);
        bp.setModel("default");
        backpacks.add(bp);

        BackpackInfo plated = new BackpackInfo("plated_backpack", 6, 2);
        plated.setOpenSound("minecraft:item.armor.equip_iron");
        plated.setModel("default");
        backpacks.add(plated);

        BackpackInfo gilded = new BackpackInfo("gilded_backpack", 5, 3);
        gilded.setPiglinLikes(true);
        gilded.setOpenSound("minecraft:item.armor.equip_gold");
        gilded.setModel("default");
        backpacks.add(gilded);

        BackpackInfo bejeweled = new BackpackInfo("bejeweled_backpack", 7, 3);
        bejeweled.setOpenSound("minecraft:item.armor.equip_diamond");
        bejeweled.setModel("default");
        backpacks.add(bejeweled);

        BackpackInfo netherite = new BackpackInfo("netherite_backpack", 9, 3);
        netherite.setFireImmune(true);
        netherite.setOpenSound("minecraft:item.armor.equip_netherite");
        netherite.setModel("default");
        backpacks.add(netherite);

        // Each colour makes a name such as "backpack_red", which BackpackTier also uses to build
        // the texture path.
        String[] colors = {"red", "orange", "yellow", "lime", "green", "cyan", "light_blue", "blue", "purple", "magenta", "pink", "brown", "black", "gray", "light_gray", "white"};
        for (String color : colors) {
            BackpackInfo colorBp = new BackpackInfo("backpack_" + color, 9, 1);
            colorBp.setModel("default");
            backpacks.add(colorBp);
        }
    }

    /**
     * Returns the list itself, so callers that add or remove entries change this configuration
     * directly.
     */
    public List<BackpackInfo> getBackpacks() {
        return backpacks;
    }

    public void setBackpacks(List<BackpackInfo> backpacks) {
        this.backpacks = backpacks;
    }

    public boolean isCreativeTab() {
        return creativeTab;
    }

    public void setCreativeTab(boolean creativeTab) {
        this.creativeTab = creativeTab;
    }

    public boolean isInstrumentTab() {
        return instrumentTab;
    }

    public void setInstrumentTab(boolean instrumentTab) {
        this.instrumentTab = instrumentTab;
    }

    /**
     * own_slot takes precedence: chestplate true with own_slot true gives false, while chestplate
     * true with own_slot false gives true; the stored field is not changed, so saving still writes
     * the user's value.
     */
    public boolean isChestplate() {
        if ((ownSlot) && (chestplate))
            return false;
        else
            return chestplate;
    }

    public void setChestplate(boolean chestplate) {
        this.chestplate = chestplate;
    }

    public boolean isOwnSlot() {
        return ownSlot;
    }

    public void setOwnSlot(boolean ownSlot) {
        this.ownSlot = ownSlot;
    }
}
