// Stand-in for the game's pack source; f_10530_ marks packs a server sent.
package net.minecraft.server.packs.repository;

public class PackSource {
    public static final PackSource f_10530_ = new PackSource();
}
