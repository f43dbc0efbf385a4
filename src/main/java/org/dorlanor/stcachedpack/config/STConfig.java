/*
 * Builds the client Forge config spec with one setting, the number of days a cached pack is kept,
 * which CacheManager's auto-cleanup reads.
 */
package org.dorlanor.stcachedpack.config;

import net.minecraftforge.common.ForgeConfigSpec;

public class STConfig {
    public static final ForgeConfigSpec CLIENT_SPEC;
    public static final ForgeConfigSpec.ConfigValue<Integer> MAX_CACHE_DAYS;

    static {
        ForgeConfigSpec.Builder builder = new ForgeConfigSpec.Builder();
        builder.push("General Settings");
        // Defaults to 30 and is bounded to 1 through 365.
        MAX_CACHE_DAYS = builder.comment("How many days a cached pack should be kept before being automatically deleted.")
                .defineInRange("maxCacheDays", 30, 1, 365);
        builder.pop();
        CLIENT_SPEC = builder.build();
    }
}
