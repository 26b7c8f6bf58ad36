/*
 * Base for the waypoint manager's list rows. It holds the row colours shared by subclasses, the
 * fields subclasses use to track double clicks, and a helper that draws a one-pixel frame.
 * ToolTipMeta binds tooltip lines to this row type.
 */
package journeymap.client.ui.waypointmanager;

import java.util.List;

import journeymap.client.render.draw.DrawUtil;
import journeymap.client.ui.component.Slot;
import journeymap.client.ui.option.SlotMetadata;

import net.minecraft.class_332;
import net.minecraft.class_5481;

/**
 * A row of the waypoint manager's lists: its widgets sit in a layout placed in the row's bounds.
 */
public abstract class ManagerSlot extends Slot<ManagerSlot> {
    /**
     * Colours are plain RGB. Alpha is passed separately to DrawUtil, as WaypointSlot does with
     * 0.4.
     */
    protected int background = 0x202020;
    protected int backgroundHover = 0x505050;
    /**
     * Set by subclasses. WaypointManager reads it after a group row's mouseClicked to tell a
     * double click from a single one.
     */
    protected boolean doubleclick;
    protected long lastClickTime;
    /**
     * Starts at -1 so no real button matches before the first click.
     */
    protected int lastClickButton = -1;

    /**
     * Draws four one-pixel strips on the inner edge, so the frame stays within width by height.
     */
    protected void outline(class_332 graphics, double x, double y, double width, double height, int color, float alpha) {
        DrawUtil.drawRectangle(graphics, x, y, width, 1, color, alpha);
        DrawUtil.drawRectangle(graphics, x, y + height - 1, width, 1, color, alpha);
        DrawUtil.drawRectangle(graphics, x, y, 1, height, color, alpha);
        DrawUtil.drawRectangle(graphics, x + width - 1, y, 1, height, color, alpha);
    }

    public static class ToolTipMeta extends SlotMetadata<ManagerSlot> {
        public ToolTipMeta(List<class_5481> tooltip) {
            super(tooltip);
        }
    }
}
