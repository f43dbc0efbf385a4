/*
 * Keeps one cached server resource pack in static state and mirrors it to a pretty-printed JSON
 * file in the Forge config directory. load copies that file into the three static fields, save
 * rewrites or deletes it and updates the fields, and performAutoCleanup deletes the entry once its
 * stored lastUsed time is older than the configured number of days. The pack mixins read the
 * static fields to inject the pack and to block clearing it. Each public method logs its own
 * exceptions and does not rethrow them.
 */
package org.dorlanor.stcachedpack.cache;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.File;
import java.io.Reader;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import net.minecraftforge.fml.loading.FMLPaths;

import org.dorlanor.stcachedpack.STCachedPack;
import org.dorlanor.stcachedpack.config.STConfig;
import org.jetbrains.annotations.Nullable;

public class CacheManager {
    private static final Path CACHE_PATH = FMLPaths.CONFIGDIR.get().resolve("st-cached-pack.json");
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    
    public static File cacheResourcePackFile = null;
    public static String cachedHash = "";
    public static boolean isUsingCache = false;

    public static void load() {
        // With no JSON file the static fields keep whatever values they already hold.
        if (!Files.exists(CACHE_PATH)) return;
        try (Reader reader = Files.newBufferedReader(CACHE_PATH, StandardCharsets.UTF_8)) {
            CacheData data = GSON.fromJson(reader, CacheData.class);
            if (data != null && data.file != null) {
                File file = new File(data.file);
                // If the recorded pack file is gone, the entry is ignored but not deleted, so the
                // fields stay as they were.
                if (file.exists()) {
                    cacheResourcePackFile = file;
                    // An entry without a hash still gives a non-null cachedHash.
                    cachedHash = data.hash != null ? data.hash : "";
                    isUsingCache = true;
                }
            }
        } catch (Exception e) {
            STCachedPack.LOGGER.error("Failed to load pack cache", e);
        }
    }

    // A null file deletes the stored cache entry and resets the in-memory state.
    public static void save(@Nullable File file, String hash) {
        try {
            if (file == null) {
                Files.deleteIfExists(CACHE_PATH);
                resetFields();
                return;
            }
            cacheResourcePackFile = file;
            cachedHash = hash;
            isUsingCache = true;
            // lastUsed is stamped with the current time on each save, and performAutoCleanup
            // measures age from it.
            CacheData data = new CacheData(file.getAbsolutePath(), hash, System.currentTimeMillis());
            try (Writer writer = Files.newBufferedWriter(CACHE_PATH, StandardCharsets.UTF_8)) {
                GSON.toJson(data, writer);
            }
        } catch (Exception e) {
            STCachedPack.LOGGER.error("Failed to save pack cache", e);
        }
    }

    public static void performAutoCleanup() {
        if (!Files.exists(CACHE_PATH)) return;
        try (Reader reader = Files.newBufferedReader(CACHE_PATH, StandardCharsets.UTF_8)) {
            CacheData data = GSON.fromJson(reader, CacheData.class);
            if (data != null) {
                // The cast to long comes before the multiplications to avoid int overflow: 30 days
                // gives 2,592,000,000 ms, and 365 days gives 31,536,000,000 ms, both beyond the
                // int maximum.
                long maxAgeMs = (long) STConfig.MAX_CACHE_DAYS.get() * 24 * 60 * 60 * 1000;
                if (System.currentTimeMillis() - data.lastUsed > maxAgeMs) {
                    STCachedPack.LOGGER.info("Cached pack expired. Cleaning up...");
                    // Passing a null file deletes the JSON and resets the fields, so isUsingCache
                    // becomes false.
                    save(null, "");
                }
            }
        } catch (Exception e) {
            STCachedPack.LOGGER.error("Auto-cleanup failed", e);
        }
    }

    private static void resetFields() {
        cacheResourcePackFile = null;
        cachedHash = "";
        isUsingCache = false;
    }
}
