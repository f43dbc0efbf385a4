// Stand-in for the game's screen: clicks reach only its children, rendering draws only its renderables.
package net.minecraft.client.gui.screens;

import java.io.PrintStream;
import java.util.*;

import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.network.chat.Component;

public class Screen {
    // width, height, renderables
    public int f_96543_, f_96544_;
    public final List<Button> f_169369_ = new ArrayList<>();
    private final List<GuiEventListener> children = new ArrayList<>();

    protected void init() {
    }

    /** Opens the screen at this size. */
    public void init(int width, int height) {
        f_96543_ = width;
        f_96544_ = height;
        // The game's Screen clears its widgets before calling init(); this stub does not, so a
        // second call adds them again.
        init();
    }

    protected void addRenderableWidget(Button widget) {
        f_169369_.add(widget);
        children.add(widget);
    }

    public void mouseClicked(double mouseX, double mouseY) {
        for (GuiEventListener child : children) {
            if (child.mouseClicked(mouseX, mouseY, 0)) return;
        }
    }

    public void render(PrintStream pose, int mouseX, int mouseY) {
        for (Button widget : f_169369_) widget.render(pose, mouseX, mouseY);
    }

    // renderTooltip
    public void m_96602_(PrintStream pose, Component text, int mouseX, int mouseY) {
        pose.println("Tooltip: " + text.getString());
    }
}
