/*
 * Forge mod entry point whose constructor registers the client config spec, then has CacheManager
 * load the cache and run its automatic cleanup.
 */
package org.dorlanor.stcachedpack;

import com.mojang.logging.LogUtils;

import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;

import org.dorlanor.stcachedpack.cache.CacheManager;
import org.dorlanor.stcachedpack.config.STConfig;
import org.slf4j.Logger;

@Mod(STCachedPack.MOD_ID)
public class STCachedPack {
    public static final String MOD_ID = "stcachedpack";
    public static final Logger LOGGER = LogUtils.getLogger();

    public STCachedPack() {
        ModLoadingContext.get().registerConfig(ModConfig.Type.CLIENT, STConfig.CLIENT_SPEC);
        CacheManager.load();
        CacheManager.performAutoCleanup();
    }
}
