/*
 * Starts the server for a test class with a chosen backpack config, and gives tests two lookups: a
 * backpack stack by tier name and an entity's own slot. start writes or deletes the config file
 * before StandInLauncher.load and IntegratedServer.start, so the file is settled before either
 * runs.
 */
package net.lorsatec.goodbackpacks;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;

import net.lorsatec.goodbackpacks.capability.BackpackCapabilities;
import net.lorsatec.goodbackpacks.capability.BackpackSlotCapability;
import net.lorsatec.goodbackpacks.init.GoodBackpacksModItems;
import net.minecraft.client.server.IntegratedServer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.fml.loading.StandInLauncher;

/** Starts the stand-in host on a given config file (null: none yet), once per test class. */
final class StandIn {
    /**
     * Resolved against the working directory.
     */
    static final Path CONFIG = Path.of("config", "good_backpacks", "backpacks.json");

    private StandIn() {
    }

    static IntegratedServer start(String configJson) {
        writeConfig(configJson);
        StandInLauncher.load();
        return IntegratedServer.start();
    }

    static void writeConfig(String json) {
        try {
            // Any old file is deleted first, so null leaves no config and a new one never mixes
            // with the previous class's file.
            Files.deleteIfExists(CONFIG);
            if (json != null) {
                Files.createDirectories(CONFIG.getParent());
                Files.writeString(CONFIG, json);
            }
        } catch (IOException e) {
            // Rethrown unchecked, so callers need no throws clause.
            throw new UncheckedIOException(e);
        }
    }

    static ItemStack backpack(String name) {
        return new ItemStack(GoodBackpacksModItems.getBackpack(name).get());
    }

    /** An entity's own backpack slot (own-slot mode). */
    static BackpackSlotCapability slot(Entity entity) {
        // Returns null when the entity lacks the capability, as OwnSlotTest expects for one entity
        // type.
        return entity.getCapability(BackpackCapabilities.BACKPACK_SLOT).orElse(null);
    }
}
