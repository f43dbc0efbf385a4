/*
 * End-to-end tests that run the client as a child JVM on a fresh temporary game folder and judge
 * the mod by what the client prints and the files it leaves in config/. Starts within one test
 * share that folder. Each start therefore sees the cache file and the TOML that earlier starts or
 * the test itself wrote, so the order of starts and file edits is what each test checks.
 */
package org.dorlanor.stcachedpack;

import static org.junit.jupiter.api.Assertions.*;

import com.google.gson.Gson;

import java.nio.file.*;
import java.util.zip.*;

import org.dorlanor.stcachedpack.cache.CacheData;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Each start runs the stand-in client with the mod woven in, as the README's start command does. */
class CachedPackTest {
    @TempDir
    Path dir;

    String start(String... commands) throws Exception {
        // Both paths are relative, so the test must run from the module folder with the stubs jar
        // already built; the temporary folder becomes the client's game folder, with config/ under
        // it.
        Process client = new ProcessBuilder("java", "-javaagent:../stubs/target/stubs.jar", "-cp", "target/classes",
                "net.minecraft.client.main.Main", "--gameDir", dir + "").redirectErrorStream(true).start();
        client.getOutputStream().write(String.join("\n", commands).getBytes());
        // Closing standard input makes the client's readLine return null and end its loop, so the
        // process exits after the last command and readAllBytes below can finish.
        client.getOutputStream().close();
        return new String(client.getInputStream().readAllBytes());
    }

    /** Writes A.zip with this one entry; returns the command by which a server sends it. */
    String join(String entry) throws Exception {
        try (ZipOutputStream zip = new ZipOutputStream(Files.newOutputStream(dir.resolve("A.zip")))) {
            zip.putNextEntry(new ZipEntry(entry));
        }
        return "join " + dir.resolve("A.zip");
    }

    Path config(String name) {
        return dir.resolve("config/" + name);
    }

    @Test
    void startWritesTheConfigAndOffersNoPack() throws Exception {
        // Done sits at 427 / 2 + 4 = 217 and 240 - 48 = 192 on the 427x240 screen that the packs
        // command opens.
        assertTrue(start("packs").endsWith("Loaded packs: []\nDone at 217,192 150x20 active\nClear Cached Server Pack at 58,216 150x20 inactive\n"));
        assertTrue(Files.readString(config("stcachedpack-client.toml")).contains("\t#How many days a cached pack should be kept before being automatically deleted.\n\tmaxCacheDays = 30"));
    }

    @Test
    void entryExpiresAfterTheConfiguredDays() throws Exception {
        start(join("pack.mcmeta"));
        // lastUsed is set 3 days back (3 × 86400000 ms). That is within the default 30 days, so
        // the pack is still injected, but once maxCacheDays is lowered to 2 it has expired.
        Files.writeString(config("st-cached-pack.json"), "{\"file\": \"" + dir.resolve("A.zip") + "\", \"lastUsed\": " + (System.currentTimeMillis() - 3 * 86400000L) + "}");
        assertTrue(start().contains("Injected"));
        Files.writeString(config("stcachedpack-client.toml"), "[\"General Settings\"]\nmaxCacheDays = 2\n");
        assertTrue(start().endsWith("Cached pack expired. Cleaning up...\nLoaded packs: []\n"));
        assertFalse(Files.exists(config("st-cached-pack.json")));
    }

    @Test
    void cachedFileIsOfferedAtStartWhileItIsAPack() throws Exception {
        start(join("pack.mcmeta"));
        assertTrue(start().endsWith("Injected cached pack from A.zip\nLoaded packs: [server (A.zip)]\n"));
        // The zip now has no pack.mcmeta, and below the file is gone entirely; in both cases no
        // pack is made, so none is offered.
        join("readme.txt");
        assertEquals("Loaded packs: []\n", start());
        Files.delete(dir.resolve("A.zip"));
        assertEquals("Loaded packs: []\n", start());
        Files.writeString(config("st-cached-pack.json"), "{");
        assertTrue(start().matches("(?s).*Failed to load pack cache.*\nLoaded packs: \\[]\n"));
    }

    @Test
    void appliedServerPackIsRecorded() throws Exception {
        long before = System.currentTimeMillis();
        start(join("pack.mcmeta"));
        CacheData data = new Gson().fromJson(Files.readString(config("st-cached-pack.json")), CacheData.class);
        assertEquals(dir.resolve("A.zip").toString(), data.file);
        assertEquals("manual_cache", data.hash);
        assertTrue(data.lastUsed >= before && data.lastUsed <= System.currentTimeMillis());
    }

    @Test
    void cachedPackSentAgainIsNotReloaded() throws Exception {
        String join = join("pack.mcmeta");
        start(join);
        // The number of pieces minus one counts the occurrences; the startup reload prints one, so
        // the join here must add no second reload.
        assertEquals(1, start(join).split("Loaded packs").length - 1);
    }

    @Test
    void leavingKeepsOnlyACachedPack() throws Exception {
        assertTrue(start(join("pack.mcmeta"), "leave").endsWith("Loaded packs: []\nLoaded packs: [server (A.zip)]\n"));
        // The point 60,220 lies inside the Clear button (x 58 to 207, y 216 to 235), so the click
        // clears the cache before leave runs.
        assertTrue(start("packs", "click 60 220", "leave").endsWith("Loaded packs: []\n"));
    }

    @Test
    void clearButtonDeletesTheCache() throws Exception {
        String out = start(join("pack.mcmeta"), "packs", "hover 60 220", "click 60 220");
        assertTrue(out.contains("Clear Cached Server Pack at 58,216 150x20 active\nTooltip: Deletes the saved server resource pack and its config."));
        assertTrue(out.contains("Cache Cleared! at 58,216 150x20 inactive"));
        assertFalse(Files.exists(config("st-cached-pack.json")));
    }
}
