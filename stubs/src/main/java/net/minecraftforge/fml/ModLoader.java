// Stand-in for Forge's mod loader: each jar or folder on the class path with a META-INF/mods.toml is a
// mod, and for each modId listed there it constructs the class annotated @Mod with that id.
package net.minecraftforge.fml;

import java.io.*;
import java.net.*;
import java.nio.file.*;
import java.util.*;
import java.util.stream.Stream;

import com.electronwill.nightconfig.core.Config;
import com.electronwill.nightconfig.toml.TomlParser;
import net.minecraftforge.fml.common.Mod;
import org.objectweb.asm.*;
import org.objectweb.asm.tree.*;

public class ModLoader {
    /** Each mod's jar or folder, as its classes' code source names it. */
    public static List<URI> modRoots() {
        List<URI> roots = new ArrayList<>();
        try {
            for (URL url : Collections.list(ClassLoader.getSystemResources("META-INF/mods.toml"))) {
                String root = url.toString().replace("META-INF/mods.toml", "");
                roots.add(URI.create(root.startsWith("jar:") ? root.substring(4, root.length() - 2) : root));
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return roots;
    }

    public static void loadMods() throws Exception {
        for (URI root : modRoots()) {
            Path dir = root.getPath().endsWith("/") ? Path.of(root) : FileSystems.newFileSystem(Path.of(root)).getPath("/");
            Map<Object, String> modClasses = new HashMap<>();
            try (Stream<Path> files = Files.walk(dir)) {
                for (Path file : (Iterable<Path>) files.filter(f -> f.toString().endsWith(".class"))::iterator) {
                    ClassNode node = new ClassNode();
                    new ClassReader(Files.readAllBytes(file)).accept(node, ClassReader.SKIP_CODE);
                    for (AnnotationNode annotation : node.visibleAnnotations == null ? List.<AnnotationNode>of() : node.visibleAnnotations) {
                        if (annotation.desc.equals(Type.getDescriptor(Mod.class))) modClasses.put(annotation.values.get(1), node.name.replace('/', '.'));
                    }
                }
            }
            for (Config mod : new TomlParser().parse(Files.readString(dir.resolve("META-INF/mods.toml"))).<List<Config>>get("mods")) {
                ModLoadingContext.get().activeModId = mod.get("modId");
                Class.forName(modClasses.get(mod.get("modId"))).getConstructor().newInstance();
            }
        }
    }
}
