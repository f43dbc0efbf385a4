/*
 * Adds a button to the resource pack selection screen that clears the cached server pack through
 * CacheManager, then disables itself and shows a confirmation label. Its enabled state is taken
 * from isUsingCache when the screen initializes.
 */
package org.dorlanor.stcachedpack.mixin.gui.screens.packs;

import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.packs.PackSelectionScreen;
import net.minecraft.network.chat.Component;

import org.dorlanor.stcachedpack.cache.CacheManager;
import org.dorlanor.stcachedpack.mixin.accessors.ScreenAccessor;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(PackSelectionScreen.class)
public abstract class MixinPackSelectionScreen {

    /**
     * Injected at TAIL, so the button is added after the screen's own widgets each time init runs.
     */
    @Inject(method = "init", at = @At("TAIL"))
    private void addClearCacheButton(CallbackInfo ci) {
        PackSelectionScreen screen = (PackSelectionScreen) (Object) this;

        Button clearButton = new Button(screen.f_96543_ / 2 - 155, screen.f_96544_ - 24, 150, 20,
                Component.m_237113_("Clear Cached Server Pack"), btn -> {
            // After this, isUsingCache is false, so the clearServerPack guard stops blocking. The
            // pack already loaded stays loaded until something clears it.
            CacheManager.save(null, "");
            btn.f_93623_ = false;
            btn.m_93666_(Component.m_237113_("Cache Cleared!"));
        }, (btn, pose, x, y) -> {
            screen.m_96602_(pose, Component.m_237113_("Deletes the saved server resource pack and its config."), x, y);
        });

        // Only clickable while a cached pack is in use
        clearButton.f_93623_ = CacheManager.isUsingCache;

        // The button goes into f_169369_ and also into the children list through ScreenAccessor;
        // the children list is what lets it receive clicks.
        screen.f_169369_.add(clearButton);
        ((ScreenAccessor) screen).getChildren().add(clearButton);
    }
}
