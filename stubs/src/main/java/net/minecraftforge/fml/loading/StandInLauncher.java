// Stand-in host (Minecraft 1.20.1 + Forge 47), not the game: only what the mod calls, plain bodies.
package net.minecraftforge.fml.loading;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.FileSystem;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.renderer.entity.EntityRenderers;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.BuildCreativeModeTabContentsEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.ForgeRegistry;
import net.minecraftforge.registries.IForgeRegistry;
import net.minecraftforge.registries.RegisterEvent;

import org.objectweb.asm.AnnotationVisitor;
import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassVisitor;
import org.objectweb.asm.Opcodes;

/**
 * The loader, as FML loads a mod on the integrated client: subscribers found by their
 * annotations, the @Mod class constructed, registries filled, then the setup events in order.
 */
public class StandInLauncher {
    private static final String MOD = "Lnet/minecraftforge/fml/common/Mod;";
    private static final String SUBSCRIBER = "Lnet/minecraftforge/fml/common/Mod$EventBusSubscriber;";
    private static final String[] EQUIP_SOUNDS = {"leather", "iron", "gold", "diamond", "netherite"};
    private static final Pattern RECIPE = Pattern.compile("data/([^/]+)/recipes/(.+)\\.json");
    private static LoadedMod loaded;

    public record LoadedMod(String modId, Object instance, IEventBus modBus, List<KeyMapping> keyMappings) {
    }

    /** Loads the mod once; later calls give the same result. */
    public static synchronized LoadedMod load() {
        if (loaded != null) return loaded;
        try {
            loaded = doLoad();
        } catch (IOException | ReflectiveOperationException | URISyntaxException e) {
            throw new IllegalStateException("Mod loading failed", e);
        }
        return loaded;
    }

    private static LoadedMod doLoad() throws IOException, ReflectiveOperationException, URISyntaxException {
        // Only these five armor equip sounds are registered, not the game's full list of sounds.
        for (String material : EQUIP_SOUNDS) {
            ResourceLocation id = new ResourceLocation("item.armor.equip_" + material);
            ForgeRegistries.SOUND_EVENTS.register(id, SoundEvent.m_262824_(id));
        }
        // The vanilla items and tabs are registered before the mod's.
        Items.byName("air");
        CreativeModeTabs.bootstrap();

        URL toml = ClassLoader.getSystemResource("META-INF/mods.toml");
        if (toml == null) throw new IllegalStateException("No META-INF/mods.toml on the class path");
        String modId;
        try (InputStream in = toml.openStream()) {
            // Only the first modId is taken, where FML loads each mod that mods.toml lists.
            Matcher m = Pattern.compile("modId\\s*=\\s*\"([^\"]+)\"").matcher(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            if (!m.find()) throw new IllegalStateException("mods.toml names no modId");
            modId = m.group(1);
        }

        IEventBus modBus = FMLJavaModLoadingContext.get().getModEventBus();
        String modClass = null;
        Map<ResourceLocation, JsonObject> recipes = new HashMap<>();
        for (Map.Entry<String, String> found : scan(toml, recipes).entrySet()) {
            Class<?> type = Class.forName(found.getKey(), false, ClassLoader.getSystemClassLoader());
            if (found.getValue().equals(MOD)) modClass = found.getKey();
            else if (found.getValue().equals("MOD")) modBus.register(type);
            else MinecraftForge.EVENT_BUS.register(type);
        }
        if (modClass == null) throw new IllegalStateException("No @Mod class for " + modId);
        Object instance = Class.forName(modClass).getDeclaredConstructor().newInstance();

        // Only these three registries get a RegisterEvent here, where FML posts one for each
        // registry.
        for (IForgeRegistry<?> registry : List.of(ForgeRegistries.ITEMS, ForgeRegistries.MENU_TYPES, ForgeRegistries.CREATIVE_MODE_TABS)) {
            modBus.post(new RegisterEvent((ForgeRegistry<?>) registry));
        }
        // Recipes are read once from the mod's files at load time, not through a data pack reload
        // as in the game.
        recipes.forEach(RecipeManager::add);
        FMLCommonSetupEvent common = new FMLCommonSetupEvent();
        modBus.post(common);
        // The handlers ran one after another on this thread, not in parallel as FML dispatches
        // them, and the queued work runs right after them on the same thread.
        common.runQueuedWork();

        RegisterKeyMappingsEvent keys = new RegisterKeyMappingsEvent();
        modBus.post(keys);
        EntityRenderers.registerLayerDefinitions(modBus);
        FMLClientSetupEvent client = new FMLClientSetupEvent();
        modBus.post(client);
        client.runQueuedWork();
        EntityRenderers.addLayers(modBus);

        buildCreativeTabs(modBus);
        return new LoadedMod(modId, instance, modBus, keys.getKeyMappings());
    }

    /** Each tab's own items, then what the build event adds, as the game does when it (re)builds the tabs. */
    public static void buildCreativeTabs(IEventBus modBus) {
        for (CreativeModeTab tab : ForgeRegistries.CREATIVE_MODE_TABS.getValues()) {
            tab.buildContents();
            modBus.post(new BuildCreativeModeTabContentsEvent(
                    ResourceKey.m_135785_(Registries.f_279569_,
                            ForgeRegistries.CREATIVE_MODE_TABS.getKey(tab)), tab.getDisplayItems()));
        }
    }

    /**
     * The mod's classes, read with ASM without loading them: the @Mod class (value MOD) and each
     * event subscriber (value its bus, FORGE when not given); the data/<ns>/recipes/*.json files go to recipes.
     */
    private static Map<String, String> scan(URL toml, Map<ResourceLocation, JsonObject> recipes) throws IOException, URISyntaxException {
        Map<String, String> found = new TreeMap<>();
        String url = toml.toString();
        FileSystem jar = null;
        Path root;
        if (url.startsWith("jar:")) {
            jar = FileSystems.newFileSystem(Path.of(new URL(url.substring(4, url.indexOf("!/"))).toURI()));
            root = jar.getPath("/");
        } else {
            root = Path.of(toml.toURI()).getParent().getParent();
        }
        try (Stream<Path> files = Files.walk(root)) {
            for (Path file : files.filter(Files::isRegularFile).toList()) {
                Matcher recipe = RECIPE.matcher(root.relativize(file).toString());
                if (recipe.matches()) recipes.put(new ResourceLocation(recipe.group(1), recipe.group(2)), JsonParser.parseString(Files.readString(file)).getAsJsonObject());
                if (!file.toString().endsWith(".class")) continue;
                ClassReader reader = new ClassReader(Files.readAllBytes(file));
                String name = reader.getClassName().replace('/', '.');
                reader.accept(new ClassVisitor(Opcodes.ASM9) {
                    @Override
                    public AnnotationVisitor visitAnnotation(String descriptor, boolean visible) {
                        if (descriptor.equals(MOD)) found.put(name, MOD);
                        if (!descriptor.equals(SUBSCRIBER)) return null;
                        found.put(name, "FORGE");
                        return new AnnotationVisitor(Opcodes.ASM9) {
                            @Override
                            public void visitEnum(String key, String desc, String value) {
                                // Only bus is read, and the dist and modid values are ignored, so
                                // unlike FML a subscriber meant only for the dedicated server is
                                // registered here too.
                                if (key.equals("bus")) found.put(name, value);
                            }
                        };
                    }
                }, ClassReader.SKIP_CODE);
            }
        } finally {
            if (jar != null) jar.close();
        }
        return found;
    }

    /** The start: loads the mod in the stand-in host and prints what it registered. */
    public static void main(String[] args) {
        LoadedMod mod = load();
        System.out.println("Loaded mod " + mod.modId() + " (" + mod.instance().getClass().getName() + ")");
        List<String> items = new ArrayList<>();
        for (var item : ForgeRegistries.ITEMS.getValues()) {
            ResourceLocation id = ForgeRegistries.ITEMS.getKey(item);
            if (id.m_135827_().equals(mod.modId())) items.add(id.m_135815_());
        }
        System.out.println("Items (" + items.size() + "): " + String.join(", ", items));
        for (CreativeModeTab tab : ForgeRegistries.CREATIVE_MODE_TABS.getValues()) {
            System.out.println("Creative tab " + ForgeRegistries.CREATIVE_MODE_TABS.getKey(tab) + " (" + tab.m_40786_().getString() + ") lists "
                    + tab.getDisplayItems().stream().map(s -> s.m_41720_().toString()).toList());
        }
        for (var menu : ForgeRegistries.MENU_TYPES.getValues()) {
            System.out.println("Menu type " + ForgeRegistries.MENU_TYPES.getKey(menu));
        }
        System.out.println("Network messages: " + net.minecraftforge.network.NetworkRegistry.messageCount());
        for (KeyMapping key : mod.keyMappings()) System.out.println("Key mapping " + key.m_90860_() + " on key " + key.getDefaultKeyCode());
        EntityRenderers.describe().forEach(System.out::println);
    }
}
