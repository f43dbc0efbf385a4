// Stand-in for the game's zip resource pack.
package net.minecraft.server.packs;

import java.io.*;
import java.util.zip.ZipFile;

public class FilePackResources {
    public final File file;

    public FilePackResources(File file) {
        this.file = file;
    }

    public boolean hasMetadata() {
        try (ZipFile zip = new ZipFile(file)) {
            // Only the entry's presence counts here, whereas the game reads and parses the content
            // of pack.mcmeta.
            return zip.getEntry("pack.mcmeta") != null;
        } catch (IOException e) {
            return false;
        }
    }
}
