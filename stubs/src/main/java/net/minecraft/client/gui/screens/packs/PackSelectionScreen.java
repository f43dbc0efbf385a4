// Stand-in for the game's pack selection screen, with its own Done button.
package net.minecraft.client.gui.screens.packs;

import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

public class PackSelectionScreen extends Screen {
    @Override
    protected void init() {
        addRenderableWidget(new Button(f_96543_ / 2 + 4, f_96544_ - 48, 150, 20, Component.m_237113_("Done"),
                button -> {}, (button, pose, mouseX, mouseY) -> {}));
    }
}
