/*
 * Lays out a vertical list of equal-height rows inside a widget and scrolls it. Each reposition
 * clamps scrollAmount and sets every row's position, width and height from its index, so moving,
 * resizing, scrolling and every draw keep the rows in step. Drawing skips rows outside the pane
 * and outlines the selected row. It also records the hovered row's tooltip with the time it
 * changed, and draws a scrollbar only when the rows overflow.
 */
package journeymap.client.ui.component;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.Optional;
import java.util.function.Consumer;

import journeymap.client.render.draw.DrawUtil;
import journeymap.client.ui.option.SlotMetadata;

import net.minecraft.class_11909;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_339;
import net.minecraft.class_364;
import net.minecraft.class_4587;
import net.minecraft.class_5481;

/**
 * A scrolling list of rows of one height. The rows follow the pane when it moves or scrolls; a click
 * selects the row under the pointer, and the hovered row's tooltip is kept with the time it first showed.
 */
public class ScrollListLayoutPane<T extends Slot> extends class_339 {
    protected final class_310 mc;
    protected final int slotHeight;
    /**
     * Left inset of every row; rows are narrowed by the same amount so their right edge stays at
     * listWidth.
     */
    protected int hpad = 0;
    /**
     * Left edge of the scrollbar, set once from the constructor's bounds, just right of the pane.
     */
    protected int scrollbarX;
    protected int listWidth;
    protected double scrollAmount;
    protected List<T> rootSlots = new ArrayList<>();
    protected T selected;
    /**
     * Tooltip from the latest draw (null if none), with the System.currentTimeMillis() value of
     * its last change.
     */
    public List<class_5481> lastTooltip;
    public long lastTooltipTime;
    public int hoverDelay = 500;

    public ScrollListLayoutPane(class_310 mc, int x, int y, int width, int height, int slotHeight) {
        super(x, y, width, height, class_2561.method_43473());
        this.mc = mc;
        this.slotHeight = slotHeight;
        this.listWidth = width;
        this.scrollbarX = x + width;
    }

    public void setSlots(List<T> slots) {
        // Copying means later changes to the caller's list do not move rows; the old selection is
        // dropped because it may not be among the new rows.
        this.rootSlots = new ArrayList<>(slots);
        this.selected = null;
        repositionSlots();
    }

    public List<T> getRootSlots() {
        return rootSlots;
    }

    public void initSlots() {
        // Rows get bounds before init so widgets built there can size from them, and again
        // afterwards so repositionElements places the new widgets.
        repositionSlots();
        rootSlots.forEach(Slot::init);
        repositionSlots();
    }

    /**
     * Hands every widget of every row to the consumer, e.g. for a screen to register them.
     */
    public void visitSlots(Consumer<class_339> consumer) {
        rootSlots.forEach(slot -> slot.getLayout().method_48206(consumer));
    }

    public void repositionSlots() {
        // Example: 10 rows of 20 px in a 150 px pane give a max of 50, so a scrollAmount of 70
        // becomes 50 and -10 becomes 0. Row i then sits at y + 20·i - scroll.
        scrollAmount = Math.max(0, Math.min(scrollAmount, getMaxScroll()));
        for (int i = 0; i < rootSlots.size(); i++) {
            T slot = rootSlots.get(i);
            slot.method_48229(method_46426() + hpad, method_46427() + i * slotHeight - (int) scrollAmount);
            slot.method_25358(listWidth - hpad);
            slot.method_53533(slotHeight);
            slot.repositionElements();
        }
    }

    protected int getMaxScroll() {
        // Content height beyond the pane, never negative; it is 0 when all rows fit, which also
        // hides the scrollbar.
        return Math.max(0, rootSlots.size() * slotHeight - field_22759);
    }

    public void method_73369(int width, int height, int x, int y) {
        // Size is stored before the move so rows laid out after the move use the new width and
        // height.
        this.field_22758 = width;
        this.field_22759 = height;
        this.listWidth = width;
        method_48229(x, y);
    }

    @Override
    public void method_46421(int x) {
        super.method_46421(x);
        // Both position setters re-lay the rows so they follow the pane.
        repositionSlots();
    }

    @Override
    public void method_46419(int y) {
        super.method_46419(y);
        repositionSlots();
    }

    public Optional<class_364> method_19355(double mouseX, double mouseY) {
        return Optional.ofNullable(slotAt(mouseX, mouseY));
    }

    public T slotAt(double mouseX, double mouseY) {
        // Rows scrolled out keep bounds outside the pane, so points outside the pane are rejected
        // first. Otherwise the first row containing the point is returned, or null if there is
        // none.
        if (!method_25405(mouseX, mouseY)) {
            return null;
        }
        return rootSlots.stream().filter(slot -> slot.method_25405(mouseX, mouseY)).findFirst().orElse(null);
    }

    @Override
    public boolean method_25402(class_11909 event, boolean doubleClick) {
        // Outside clicks return false so other widgets can take them. Any click inside is
        // consumed, even over a gap with no row, and then the selection is left as it was.
        if (!method_25405(event.comp_4798(), event.comp_4799())) {
            return false;
        }
        T slot = slotAt(event.comp_4798(), event.comp_4799());
        if (slot != null) {
            selected = slot;
        }
        return true;
    }

    @Override
    public boolean method_25401(double mouseX, double mouseY, double horizontal, double vertical) {
        // Each wheel notch moves half a row: with slotHeight 20, one notch up (vertical 1) lowers
        // scrollAmount by 10, and repositionSlots then clamps it.
        scrollAmount -= vertical * slotHeight / 2.0;
        repositionSlots();
        return true;
    }

    @Override
    protected void method_48579(class_332 graphics, int mouseX, int mouseY, float partialTick) {
        renderBackground(graphics, new class_4587(), mouseX, mouseY, partialTick);
        repositionSlots();
        int top = method_46427();
        int bottom = top + field_22759;
        List<class_5481> tooltip = null;
        for (T slot : rootSlots) {
            // Skips only rows wholly above or below the pane; partly visible rows still draw.
            if (slot.method_46427() + slotHeight <= top || slot.method_46427() >= bottom) {
                continue;
            }
            // A row counts as hovered only while the pointer is also inside the pane, so the part
            // of a row beyond the pane gives no hover.
            boolean hovered = method_25405(mouseX, mouseY) && slot.method_25405(mouseX, mouseY);
            if (slot == selected) {
                method_44398(graphics, slot, 0xFFFFFF);
            }
            slot.method_25343(graphics, mouseX, mouseY, hovered, partialTick);
            if (hovered) {
                SlotMetadata meta = slot.getCurrentTooltip(mouseX, mouseY);
                tooltip = meta == null ? null : meta.getTooltip();
            }
        }
        // The time resets only when the tooltip differs from the last frame's, so it marks when
        // the current tooltip first showed.
        if (!Objects.equals(tooltip, lastTooltip)) {
            lastTooltip = tooltip;
            lastTooltipTime = System.currentTimeMillis();
        }
        int max = getMaxScroll();
        if (max > 0) {
            // Thumb length follows the visible share and is at least 8 px. Example: height 150
            // with max 50 gives 150·150/200 = 112, and at scroll 25 its top is top + 38·25/50 =
            // top + 19.
            int thumb = Math.max(8, field_22759 * field_22759 / (field_22759 + max));
            int thumbY = top + (int) ((field_22759 - thumb) * scrollAmount / max);
            DrawUtil.drawRectangle(graphics, scrollbarX, top, 4, field_22759, 0x000000, 0.6f);
            DrawUtil.drawRectangle(graphics, scrollbarX, thumbY, 4, thumb, 0xA0A0A0, 1f);
        }
    }

    protected void renderBackground(class_332 graphics, class_4587 poseStack, int mouseX, int mouseY, float partialTick) {
        DrawUtil.drawRectangle(graphics, method_46426(), method_46427(), field_22758, field_22759, 0x000000, 0.5f);
    }

    /**
     * Outlines the selected row.
     */
    public void method_44398(class_332 graphics, Slot<T> slot, int color) {
        // The rectangle is one pixel larger on each side and is drawn before the row, so the rim
        // the row leaves uncovered reads as an outline.
        DrawUtil.drawRectangle(graphics, slot.method_46426() - 1, slot.method_46427() - 1, slot.method_25368() + 2, slot.method_25364() + 2, color, 0.5f);
    }
}
