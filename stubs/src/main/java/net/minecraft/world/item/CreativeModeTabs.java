// Stand-in host (Minecraft 1.20.1 + Forge 47), not the game: only what the mod calls, plain bodies.
package net.minecraft.world.item;

import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.registries.ForgeRegistries;

public class CreativeModeTabs {
    /** TOOLS_AND_UTILITIES */
    public static final ResourceKey<CreativeModeTab> f_256869_ = ResourceKey.m_135785_(Registries.f_279569_, new ResourceLocation("tools_and_utilities"));

    static {
        ForgeRegistries.CREATIVE_MODE_TABS.register(f_256869_.m_135782_(),
                CreativeModeTab.builder().m_257941_(Component.m_237115_("itemGroup.tools")).m_257652_());
    }

    /** Makes sure the vanilla tabs are registered. */
    public static void bootstrap() {
    }
}
