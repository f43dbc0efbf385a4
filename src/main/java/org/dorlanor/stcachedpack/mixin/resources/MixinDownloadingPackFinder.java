/*
 * Hooks ClientPackSource so that a server resource pack recorded by CacheManager is offered before
 * any server pack is set, and stays loaded afterwards. The loadPacks hook installs the cached file
 * as the server pack when none is set. setServerPack is cancelled when the incoming file equals
 * the cached one and a pack is already loaded; otherwise the new file is recorded through
 * CacheManager.save after the method returns. clearServerPack is cancelled while isUsingCache is
 * true. All four injections share CacheManager's static fields as their state.
 */
package org.dorlanor.stcachedpack.mixin.resources;

import java.io.File;
import java.util.concurrent.CompletableFuture;
import java.util.function.Consumer;

import net.minecraft.client.resources.ClientPackSource;
import net.minecraft.server.packs.FilePackResources;
import net.minecraft.server.packs.repository.Pack;
import net.minecraft.server.packs.repository.PackSource;

import org.dorlanor.stcachedpack.STCachedPack;
import org.dorlanor.stcachedpack.cache.CacheManager;
import org.dorlanor.stcachedpack.mixin.accessors.ClientPackSourceAccessor;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(ClientPackSource.class)
public abstract class MixinDownloadingPackFinder {

    // Offers the cached file as the server pack when no server pack is set yet
    @Inject(method = "loadPacks", at = @At("HEAD"))
    private void injectCachedPack(Consumer<Pack> consumer, Pack.PackConstructor constructor, CallbackInfo ci) {
        ClientPackSourceAccessor accessor = (ClientPackSourceAccessor) this;
        if (accessor.getServerPack() == null && CacheManager.cacheResourcePackFile != null) {
            File file = CacheManager.cacheResourcePackFile;
            // A recorded path whose file has since been deleted injects nothing, and loading goes
            // on as normal.
            if (!file.exists()) return;

            Pack pack = Pack.m_10430_("server", true,
                    () -> new FilePackResources(file), constructor,
                    Pack.Position.TOP, PackSource.f_10530_);

            // Setting serverPack first means later loadPacks calls find it non-null and skip this
            // block, so the cached file is injected once.
            if (pack != null) {
                accessor.setServerPack(pack);
                consumer.accept(pack);
                STCachedPack.LOGGER.info("Injected cached pack from {}", file.getName());
            }
        }
    }

    // Skips reloading when the incoming pack is the one already loaded from the cache
    @Inject(method = "setServerPack", at = @At("HEAD"), cancellable = true)
    private void skipIfMatch(File fileIn, PackSource pSource, CallbackInfoReturnable<CompletableFuture<Void>> cir) {
        ClientPackSourceAccessor accessor = (ClientPackSourceAccessor) this;
        // Both conditions matter: if the file matches but no pack is loaded yet, the original
        // method must run or the pack would never be loaded.
        if (accessor.getServerPack() != null && fileIn.equals(CacheManager.cacheResourcePackFile)) {
            // setReturnValue cancels the original method, so the caller gets an already-completed
            // future and no reload happens.
            cir.setReturnValue(CompletableFuture.completedFuture(null));
        }
    }

    @Inject(method = "setServerPack", at = @At("RETURN"))
    private void updateCache(File fileIn, PackSource pSource, CallbackInfoReturnable<CompletableFuture<Void>> cir) {
        // When skipIfMatch cancels the call, this RETURN hook never runs. A file equal to the
        // cached one is not saved again, so its lastUsed is not refreshed, and "manual_cache" is a
        // fixed label rather than a hash of the file.
        if (!fileIn.equals(CacheManager.cacheResourcePackFile)) {
            CacheManager.save(fileIn, "manual_cache");
        }
    }

    // Keeps the server pack loaded while a cached pack is in use
    @Inject(method = "clearServerPack", at = @At("HEAD"), cancellable = true)
    private void preventWipe(CallbackInfoReturnable<CompletableFuture<Void>> cir) {
        // isUsingCache stays true from a successful load or save until auto-cleanup or the clear
        // button resets it, and during that span every clearServerPack call is cancelled.
        if (CacheManager.isUsingCache) {
            cir.setReturnValue(CompletableFuture.completedFuture(null));
        }
    }
}
