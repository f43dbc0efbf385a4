// Stand-in for the game client: --gameDir DIR; loads the mods, runs the first resource load, then reads
// typed commands.
package net.minecraft.client.main;

import java.io.*;
import java.nio.file.Path;
import java.util.List;

import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.packs.PackSelectionScreen;
import net.minecraft.client.resources.ClientPackSource;
import net.minecraft.server.packs.repository.PackSource;
import net.minecraftforge.fml.ModLoader;
import net.minecraftforge.fml.loading.FMLPaths;

public class Main {
    public static void main(String[] args) throws Exception {
        FMLPaths.gameDir = Path.of(args[List.of(args).indexOf("--gameDir") + 1]);
        ModLoader.loadMods();
        ClientPackSource packSource = new ClientPackSource();
        packSource.reload();
        Screen screen = null;
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        // The game's client runs a window and render loop; this stub instead acts on lines from
        // standard input until input ends or a line reads quit.
        for (String line; (line = in.readLine()) != null && !line.equals("quit"); ) {
            String[] words = line.split(" ");
            try {
                switch (words[0]) {
                    case "join" -> packSource.setServerPack(new File(line.substring(5)).getAbsoluteFile(), PackSource.f_10530_);
                    case "leave" -> packSource.clearServerPack();
                    case "packs", "hover", "click" -> {
                        int x = words.length > 2 ? Integer.parseInt(words[1]) : -1, y = words.length > 2 ? Integer.parseInt(words[2]) : -1;
                        if (words[0].equals("packs")) (screen = new PackSelectionScreen()).init(427, 240);
                        if (words[0].equals("click")) screen.mouseClicked(x, y);
                        screen.render(System.out, x, y);
                    }
                    default -> System.out.println("Unknown command: " + line);
                }
            } catch (RuntimeException e) {
                System.out.println("Error: " + e);
            }
        }
    }
}
