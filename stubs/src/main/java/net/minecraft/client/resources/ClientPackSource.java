// Stand-in for the game's client pack source, with the resource reload that its server-pack calls start.
package net.minecraft.client.resources;

import java.io.File;
import java.util.*;
import java.util.concurrent.CompletableFuture;
import java.util.function.Consumer;

import net.minecraft.server.packs.FilePackResources;
import net.minecraft.server.packs.repository.*;

public class ClientPackSource {
    private Pack serverPack;

    public void loadPacks(Consumer<Pack> consumer, Pack.PackConstructor constructor) {
        if (serverPack != null) consumer.accept(serverPack);
    }

    public CompletableFuture<Void> setServerPack(File file, PackSource source) {
        serverPack = Pack.m_10430_("server", true, () -> new FilePackResources(file), Pack::new, Pack.Position.TOP, source);
        return reload();
    }

    public CompletableFuture<Void> clearServerPack() {
        serverPack = null;
        return reload();
    }

    /** Like the game's pack repository, keeps one pack per id. */
    public CompletableFuture<Void> reload() {
        Map<String, Pack> loaded = new LinkedHashMap<>();
        loadPacks(pack -> loaded.putIfAbsent(pack.id, pack), Pack::new);
        System.out.println("Loaded packs: " + loaded.values());
        return CompletableFuture.completedFuture(null);
    }
}
