package journeymap.client.ui.option;

import java.util.List;

import net.minecraft.class_5481;

/**
 * What a list row reports about itself; the scroll list shows its tooltip lines when the row is hovered.
 *
 * @param <T> the kind of row it describes
 */
public class SlotMetadata<T> {
    protected final List<class_5481> tooltip;

    public SlotMetadata(List<class_5481> tooltip) {
        this.tooltip = tooltip;
    }

    public List<class_5481> getTooltip() {
        return tooltip;
    }
}
