package journeymap.client.ui.component;

import java.util.Collection;
import java.util.List;

import journeymap.client.ui.option.SlotMetadata;

import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_339;
import net.minecraft.class_8133;

/**
 * A row of a {@link ScrollListLayoutPane}. The pane sets the row's bounds before each draw, so the row's
 * position is the widget's own.
 *
 * @param <T> the kind of row this one sorts against
 */
public abstract class Slot<T> extends class_339 implements Comparable<T> {

    protected Slot() {
        super(0, 0, 0, 0, class_2561.method_43473());
    }

    /**
     * Builds the row's widgets; called once the row is in a list.
     */
    public abstract void init();

    /**
     * Fits the layout into the row's bounds.
     */
    public abstract void repositionElements();

    public abstract class_8133 getLayout();

    /**
     * A row has no metadata, child rows, pressed option or tooltip unless it says otherwise.
     */
    public Collection<? extends SlotMetadata> getMetadata() {
        return List.of();
    }

    public List<? extends Slot> getChildSlots(int listWidth, int columnWidth) {
        return List.of();
    }

    public SlotMetadata getLastPressed() {
        return null;
    }

    public SlotMetadata getCurrentTooltip() {
        return null;
    }

    public SlotMetadata getCurrentTooltip(int mouseX, int mouseY) {
        return getCurrentTooltip();
    }

    public void setEnabled(boolean enabled) {
        getLayout().method_48206(w -> w.field_22763 = enabled);
    }

    public int getColumnWidth() {
        return 0;
    }

    public boolean contains(SlotMetadata slotMetadata) {
        return false;
    }

    /**
     * Draws the row in its current bounds.
     */
    public abstract void method_25343(class_332 graphics, int mouseX, int mouseY, boolean hovered, float partialTicks);

    @Override
    protected void method_48579(class_332 graphics, int mouseX, int mouseY, float partialTicks) {
        method_25343(graphics, mouseX, mouseY, method_49606(), partialTicks);
    }

    public int method_73380() {
        return method_46426();
    }

    public int method_73382() {
        return method_46427();
    }

    public int method_73387() {
        return method_25368();
    }

    public int method_73384() {
        return method_25364();
    }
}
