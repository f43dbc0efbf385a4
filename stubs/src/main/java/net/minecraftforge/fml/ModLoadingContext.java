// Stand-in for Forge's ModLoadingContext: registers a config for the mod the loader is constructing.
package net.minecraftforge.fml;

import java.util.Locale;

import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.loading.FMLPaths;

public class ModLoadingContext {
    private static final ModLoadingContext CONTEXT = new ModLoadingContext();
    String activeModId;

    public static ModLoadingContext get() {
        return CONTEXT;
    }

    /** Loads config/<modid>-<type>.toml into the spec at once. */
    public void registerConfig(ModConfig.Type type, ForgeConfigSpec spec) {
        spec.load(FMLPaths.CONFIGDIR.get().resolve(activeModId + "-" + type.name().toLowerCase(Locale.ROOT) + ".toml"));
    }
}
