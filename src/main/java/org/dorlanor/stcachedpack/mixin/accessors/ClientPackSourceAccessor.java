/*
 * Mixin accessor for ClientPackSource's serverPack field, letting the pack-finder mixin check
 * whether a server pack is set and install one.
 */
package org.dorlanor.stcachedpack.mixin.accessors;

import javax.annotation.Nullable;

import net.minecraft.client.resources.ClientPackSource;
import net.minecraft.server.packs.repository.Pack;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(ClientPackSource.class)
public interface ClientPackSourceAccessor {
    @Accessor("serverPack")
    @Nullable
    Pack getServerPack();

    @Accessor("serverPack")
    void setServerPack(@Nullable Pack pack);
}
