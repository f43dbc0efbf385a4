// Stand-in for the game's input listener: only mouse clicks.
package net.minecraft.client.gui.components.events;

public interface GuiEventListener {
    boolean mouseClicked(double mouseX, double mouseY, int button);
}
