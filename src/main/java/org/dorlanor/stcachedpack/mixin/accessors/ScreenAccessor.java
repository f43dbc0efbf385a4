/*
 * Mixin accessor returning a Screen's children list, so an added button can be registered there
 * and receive input events.
 */
package org.dorlanor.stcachedpack.mixin.accessors;

import java.util.List;

import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.client.gui.screens.Screen;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(Screen.class)
public interface ScreenAccessor {
    @Accessor("children")
    List<GuiEventListener> getChildren();
}
