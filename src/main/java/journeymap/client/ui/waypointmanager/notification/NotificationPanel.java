/*
 * A scroll list pane for the notification lists. It keeps the scrollbar and list width one pixel
 * inside the pane, forwards clicks to every widget of its root slots, and draws a thin grey border
 * instead of a background.
 */
package journeymap.client.ui.waypointmanager.notification;

import journeymap.client.render.draw.DrawUtil;
import journeymap.client.ui.component.ScrollListLayoutPane;
import journeymap.client.ui.component.Slot;
import journeymap.client.ui.waypointmanager.ManagerSlot;

import net.minecraft.class_11909;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_4587;

public class NotificationPanel<T extends ManagerSlot> extends ScrollListLayoutPane<T> {

    /**
     * The number of pixels by which the scrollbar is pulled left and the list width is shrunk.
     */
    final int offset = 1;

    public NotificationPanel(class_310 mc, int width, int height, int slotHeight) {
        super(mc, 0, 0, width, height, slotHeight);
        hpad = 1;
    }

    public void updateSize(int width, int height, int x, int y) {
        super.method_73369(width, height, x, y);
        // Example: with width 200 at x 10, the scrollbar sits at 209 and the list is 199 wide.
        this.scrollbarX = field_22758 + x - offset;
        this.listWidth = this.field_22758 - offset;
    }

    public void setListWidth(int width) {
        // The scrollbar goes at the midpoint of the pane width and the given width: a pane of 200
        // and a width of 160 put it at 179, with a list 159 wide.
        this.scrollbarX = (this.field_22758 + width) / 2 - offset;
        this.listWidth = width - offset;
    }

    @Override
    public boolean method_25402(class_11909 event, boolean doubleClick) {

        if (this.method_25405(event.comp_4798(), event.comp_4799())) {

            // Every widget in every root slot receives the click, not only the slot under the
            // pointer, before the pane's own handling runs. Clicks outside the pane return false.
            this.getRootSlots().forEach(s -> s.getLayout().method_48206(w -> w.method_25402(event, doubleClick)));
            return super.method_25402(event, doubleClick);
        }
        else {
            return false;
        }
    }

    public void method_48579(class_332 graphics, int mouseX, int mouseY, float partialTick) {
        super.method_48579(graphics, mouseX, mouseY, partialTick);
        var color = 0x404040;
        // Border
        DrawUtil.drawRectangle(graphics, this.method_46426(), this.method_46427(), this.field_22758 + 4, 1.0, color, this.field_22765);
        DrawUtil.drawRectangle(graphics, this.method_46426(), this.method_46427() + this.field_22759, this.field_22758 + 4, 1.0, color, this.field_22765);
        DrawUtil.drawRectangle(graphics, this.method_46426(), this.method_46427(), 1.0, this.field_22759, color, this.field_22765);
        // The right edge is 4 pixels past the pane width, and this line is one pixel taller so
        // that it meets the bottom line.
        DrawUtil.drawRectangle(graphics, this.method_46426() + this.field_22758 + 4, this.method_46427(), 1.0, this.field_22759 + 1, color, this.field_22765);
    }

    @Override
    protected void renderBackground(class_332 graphics, class_4587 poseStack, int mouseX, int mouseY, float partialTick) {
        // Do nothing to make the background fully transparent
    }

    @Override
    public void method_46421(int x) {
        super.method_46421(x);
        // Keeps the scrollbar tied to the new x, using the same formula as updateSize.
        this.scrollbarX = field_22758 + x - offset;
    }

    @Override
    public void method_44398(class_332 graphics, Slot<T> slot, int i) {

    }
}
