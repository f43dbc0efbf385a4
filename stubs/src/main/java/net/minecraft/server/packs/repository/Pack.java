// Stand-in for the game's resource pack entry.
package net.minecraft.server.packs.repository;

import java.util.function.Supplier;

import net.minecraft.server.packs.FilePackResources;

public class Pack {
    public interface PackConstructor {
        Pack create(String id, Supplier<FilePackResources> resources);
    }

    public enum Position { TOP }

    public final String id;
    private final Supplier<FilePackResources> resources;

    public Pack(String id, Supplier<FilePackResources> resources) {
        this.id = id;
        this.resources = resources;
    }

    /** Null unless the resources are a zip with pack.mcmeta. */
    public static Pack m_10430_(String id, boolean required, Supplier<FilePackResources> resources, PackConstructor constructor, Position position, PackSource source) {
        // The required flag, position and source are ignored here; the game's Pack keeps them on
        // the created pack.
        return resources.get().hasMetadata() ? constructor.create(id, resources) : null;
    }

    public String toString() {
        return id + " (" + resources.get().file.getName() + ")";
    }
}
