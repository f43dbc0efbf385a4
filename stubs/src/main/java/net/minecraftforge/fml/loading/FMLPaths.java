// Stand-in for Forge's FMLPaths: the game folder's config/, created when missing.
package net.minecraftforge.fml.loading;

import java.io.*;
import java.nio.file.*;

public enum FMLPaths {
    CONFIGDIR;

    // Set by the client from --gameDir.
    public static Path gameDir = Path.of(".");

    public Path get() {
        try {
            return Files.createDirectories(gameDir.resolve("config"));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
