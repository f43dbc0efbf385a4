// Stand-in for the game's button; drawing prints a line to the render target.
package net.minecraft.client.gui.components;

import java.io.PrintStream;

import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.network.chat.Component;

public class Button implements GuiEventListener {
    public interface OnPress {
        void onPress(Button button);
    }

    public interface OnTooltip {
        void onTooltip(Button button, PrintStream pose, int mouseX, int mouseY);
    }

    private final int x, y, width, height;
    private Component message;
    private final OnPress onPress;
    private final OnTooltip onTooltip;
    // active
    public boolean f_93623_ = true;

    public Button(int x, int y, int width, int height, Component message, OnPress onPress, OnTooltip onTooltip) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.message = message;
        this.onPress = onPress;
        this.onTooltip = onTooltip;
    }

    // setMessage
    public void m_93666_(Component message) {
        this.message = message;
    }

    private boolean isMouseOver(double mouseX, double mouseY) {
        return mouseX >= x && mouseY >= y && mouseX < x + width && mouseY < y + height;
    }

    /**
     * The button argument is ignored here, so any mouse button presses it; the game's button
     * reacts only to the primary button, 0.
     */
    public boolean mouseClicked(double mouseX, double mouseY, int button) {
        if (!f_93623_ || !isMouseOver(mouseX, mouseY)) return false;
        onPress.onPress(this);
        return true;
    }

    public void render(PrintStream pose, int mouseX, int mouseY) {
        pose.printf("%s at %d,%d %dx%d %s%n", message.getString(), x, y, width, height, f_93623_ ? "active" : "inactive");
        if (isMouseOver(mouseX, mouseY)) onTooltip.onTooltip(this, pose, mouseX, mouseY);
    }
}
