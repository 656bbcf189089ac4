/*
 * Reads and writes the mod's backpack settings as pretty-printed JSON in
 * config/good_backpacks/backpacks.json, keeping the last result in a static field that getConfig
 * and reloadConfig share. loadConfig creates the directory, writes defaults when the file is
 * absent, and otherwise strips // comments before parsing, so the explanation lines that
 * saveConfig adds through addComments survive a save and reload. Every outcome, including parse
 * and I/O failures, ends with a BackpacksConfig held both here and as BackpacksConfig's static
 * instance.
 */
package net.lorsatec.goodbackpacks.config;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import net.lorsatec.goodbackpacks.GoodBackpacksMod;

public class BackpackConfigLoader {
    /**
     * Pretty printing puts each top-level key on its own line, which addComments relies on to
     * place its comment lines above the right key.
     */
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    private static final Path CONFIG_DIR = Paths.get("config", "good_backpacks");
    private static final Path CONFIG_FILE = CONFIG_DIR.resolve("backpacks.json");
    /**
     * Cached result; it stays null until the first loadConfig, and getConfig uses that null to
     * trigger a lazy load.
     */
    private static BackpacksConfig config;

    public static BackpacksConfig loadConfig() {
        try {
            if (!Files.exists(CONFIG_DIR)) {
                Files.createDirectories(CONFIG_DIR);
            }

            // On first run there is no file, so the defaults are written out, which leaves an
            // editable file for the next start.
            if (!Files.exists(CONFIG_FILE)) {
                config = new BackpacksConfig();
                BackpacksConfig.setInstance(config);
                saveConfig(config);
                GoodBackpacksMod.LOGGER.info("Created default backpacks configuration at {}", CONFIG_FILE);
                return config;
            }

            String configJson = Files.readString(CONFIG_FILE, StandardCharsets.UTF_8);

            // Removes the explanation lines that addComments wrote, so only the JSON reaches Gson.
            configJson = removeComments(configJson);

            // Gson builds the object through BackpacksConfig's no-arg constructor, so any key
            // missing from the file keeps its field default.
            config = GSON.fromJson(configJson, BackpacksConfig.class);
            // Gson returns null for empty input; for example, a file holding only comment lines is
            // whitespace after removeComments and falls back to defaults.
            if (config == null) {
                config = new BackpacksConfig();
            } else {
                BackpacksConfig.setInstance(config);
            }
            GoodBackpacksMod.LOGGER.info("Loaded backpacks configuration from {}", CONFIG_FILE);
            return config;

        } catch (JsonSyntaxException e) {
            GoodBackpacksMod.LOGGER.error("Failed to parse backpacks.json: {}", e.getMessage());
            config = new BackpacksConfig();
            BackpacksConfig.setInstance(config);
            return config;
        } catch (IOException e) {
            GoodBackpacksMod.LOGGER.error("Failed to load backpacks configuration: {}", e.getMessage());
            config = new BackpacksConfig();
            BackpacksConfig.setInstance(config);
            return config;
        }
    }

    /**
     * Write failures are only logged, so the caller cannot tell whether the file changed.
     */
    public static void saveConfig(BackpacksConfig cfg) {
        try {
            if (!Files.exists(CONFIG_DIR)) {
                Files.createDirectories(CONFIG_DIR);
            }

            String json = GSON.toJson(cfg);

            json = addComments(json);

            Files.writeString(CONFIG_FILE, json, StandardCharsets.UTF_8);
            GoodBackpacksMod.LOGGER.info("Saved backpacks configuration to {}", CONFIG_FILE);
        } catch (IOException e) {
            GoodBackpacksMod.LOGGER.error("Failed to save backpacks configuration: {}", e.getMessage());
        }
    }


    /**
     * Scans line by line and inserts fixed explanation lines above any line that mentions one of
     * four keys; every line, including the last, is written back with a trailing newline.
     */
    private static String addComments(String json) {
        StringBuilder result = new StringBuilder();
        String[] lines = json.split("\n");

        for (int i = 0; i < lines.length; i++) {
            String line = lines[i];

            if (line.contains("\"creativeTab\"")) {
                result.append("  // Creates a creative tab with mod backpacks in the creative menu\n");
            } else if (line.contains("\"instrumentTab\"")) {
                result.append("  // Adds backpacks to the tools & utilities tab in the creative menu\n");
            } else if (line.contains("\"chestplate\"")) {
                result.append("  // Allows equipping backpacks in the chestplate armor slot\n");
                result.append("  // Note: If both 'chestplate' and 'own_slot' are true, 'chestplate' will be automatically disabled\n");
            } else if (line.contains("\"own_slot\"")) {
                result.append("  // Creates a dedicated backpack slot in the player's inventory\n");
                result.append("  // This slot can also be used with armor stands\n");
            }

            result.append(line).append("\n");
        }

        return result.toString();
    }


    /**
     * Deletes from // to the end of each line, since . does not match a newline; for example, "
     * // Creates a creative tab..." becomes "  ", which JSON treats as whitespace.
     */
    private static String removeComments(String json) {
        return json.replaceAll("//.*", "");
    }

    /**
     * Loads on first use only; later calls return the same object until reloadConfig replaces it.
     */
    public static BackpacksConfig getConfig() {
        if (config == null) {
            config = loadConfig();
        }
        return config;
    }

    /**
     * Rereads the file every time; references handed out earlier keep pointing at the old object.
     */
    public static void reloadConfig() {
        config = loadConfig();
    }
}
