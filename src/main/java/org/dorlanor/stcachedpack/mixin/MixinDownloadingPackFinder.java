/*
 * Keeps a server resource pack from CacheManager's cache file active across sessions by injecting
 * into ClientPackSource. At the start of loadPacks, if f_118550_ is unset and the cache file
 * exists, a Pack is built from the file's metadata and stored in f_118550_. clearServerPack is
 * replaced so that only the pending future in f_118549_ is cancelled, under the f_118547_ lock,
 * and f_118550_ stays set. setServerPack returns early when f_118550_ is set and the incoming file
 * equals the cache file; after a normal return, any other file is passed to CacheManager.save.
 */
package org.dorlanor.stcachedpack.mixin;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.locks.ReentrantLock;
import java.util.function.Consumer;

import javax.annotation.Nullable;

import net.minecraft.client.resources.ClientPackSource;
import net.minecraft.network.chat.Component;
import net.minecraft.server.packs.FilePackResources;
import net.minecraft.server.packs.PackType;
import net.minecraft.server.packs.metadata.pack.PackMetadataSection;
import net.minecraft.server.packs.repository.Pack;
import net.minecraft.server.packs.repository.PackCompatibility;
import net.minecraft.server.packs.repository.PackSource;

import org.dorlanor.stcachedpack.STCachedPack;
import org.dorlanor.stcachedpack.cache.CacheManager;
import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(value = ClientPackSource.class, priority = 500)
public abstract class MixinDownloadingPackFinder {
    @Shadow
    @Nullable
    private Pack f_118550_;

    @Shadow
    @Final
    private ReentrantLock f_118547_;

    @Shadow
    @Nullable
    private CompletableFuture<?> f_118549_;

    // Registers the cached file as the server pack if none is set yet
    @Inject(method = "loadPacks", at = @At(value = "HEAD"))
    private void onLoadPacks(Consumer<Pack> consumer, Pack.PackConstructor constructor, CallbackInfo ci) {
        // The null check keeps a pack already set in this session, and the exists check skips a
        // cache file that has been deleted since it was recorded.
        if (this.f_118550_ == null && CacheManager.cacheResourcePackFile != null && CacheManager.cacheResourcePackFile.exists()) {
            File file = CacheManager.cacheResourcePackFile;
            // This reader is closed once the metadata is read, so the Pack gets a supplier that
            // opens a new FilePackResources whenever it is asked for one.
            try (FilePackResources packResources = new FilePackResources(file)) {
                PackMetadataSection metadata = packResources.m_5550_(PackMetadataSection.f_10366_);
                // With no metadata no Pack is built, and f_118550_ stays null.
                if (metadata != null) {
                    this.f_118550_ = new Pack("server", true,
                            () -> new FilePackResources(file),
                            Component.m_237115_("resourcePack.server.name"), metadata.m_10373_(),
                            PackCompatibility.m_143885_(metadata, PackType.CLIENT_RESOURCES), Pack.Position.TOP, true, PackSource.f_10530_);
                }
            } catch (IOException e) {
                // The error is logged and loadPacks goes on without the cached pack.
                STCachedPack.LOGGER.error("Failed to load cached resource pack on startup", e);
            }
        }
    }

    // Cancels a pending download but leaves the current server pack in place
    @Inject(method = "clearServerPack", at = @At(value = "HEAD"), cancellable = true)
    private void onClearServerPack(CallbackInfoReturnable<CompletableFuture<Void>> cir) {
        // Holding the lock makes the cancel and the reset to null one step for other code that
        // locks f_118547_.
        this.f_118547_.lock();
        try {
            if (this.f_118549_ != null) {
                this.f_118549_.cancel(true);
            }

            this.f_118549_ = null;
            // Setting a return value cancels the original method, which is what leaves f_118550_
            // untouched.
            cir.setReturnValue(CompletableFuture.completedFuture(null));
        } finally {
            this.f_118547_.unlock();
        }
    }

    // Skips reloading when the cached pack is already active
    @Inject(method = "setServerPack", at = @At(value = "HEAD"), cancellable = true)
    private void onSetServerPack(File fileIn, PackSource packSourceIn, CallbackInfoReturnable<CompletableFuture<Void>> cir) {
        // File.equals compares paths, so a null cache file never matches and the original method
        // runs.
        if (this.f_118550_ != null && fileIn.equals(CacheManager.cacheResourcePackFile)) {
            cir.setReturnValue(CompletableFuture.completedFuture(null));
        }
    }

    @Inject(method = "setServerPack", at = @At(value = "RETURN"))
    private void afterSetServerPack(File fileIn, PackSource packSourceIn, CallbackInfoReturnable<CompletableFuture<Void>> cir) {
        // A null cache file also fails this check, so the file is saved.
        if (!fileIn.equals(CacheManager.cacheResourcePackFile)) {
            CacheManager.save(fileIn, "manual_cache");
        }
    }
}
