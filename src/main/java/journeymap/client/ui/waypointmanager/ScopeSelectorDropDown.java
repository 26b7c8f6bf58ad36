package journeymap.client.ui.waypointmanager;

import java.util.List;
import java.util.function.Consumer;
import java.util.stream.Collectors;

import journeymap.client.ui.component.dropdown.DropDownButton;
import journeymap.client.ui.component.dropdown.DropDownItem;
import journeymap.common.waypoint.WaypointScope;
import journeymap.common.waypoint.WaypointScopeDescriptor;

import net.minecraft.class_2561;

/**
 * Scope selector drop-down built on the {@link DropDownButton}
 * component. Shows one entry per {@link WaypointScopeDescriptor}; the label
 * is the descriptor's {@code displayName}.
 *
 * <p>When fewer than two scopes are available the drop-down still renders
 * (single option); the caller decides whether it should be visible via
 * {@link #hasMultipleScopes()}.
 */
public class ScopeSelectorDropDown extends DropDownButton {

    /**
     * Builds the drop-down with the supplied scope list and fires
     * {@code onScopeSelected} when the user picks an entry.
     *
     * @param scopes         ordered list of scope descriptors
     * @param activeScope    currently active scope, used to set the label and
     *                       pre-select the matching item
     * @param onScopeSelected callback invoked with the new scope on selection
     */
    public ScopeSelectorDropDown(List<WaypointScopeDescriptor> scopes, WaypointScope activeScope,
            Consumer<WaypointScope> onScopeSelected) {
        // Clicks on anything other than a DropDownItem, or on an item whose id is not a
        // WaypointScope, are ignored.
        super(initialLabel(scopes, activeScope), b -> {
            if (b instanceof DropDownItem item) {
                Object id = item.getId();
                if (id instanceof WaypointScope scope) {
                    onScopeSelected.accept(scope);
                }
            }
        });
        this.setRenderSolidBackground(true);
        this.setDefaultStyle(false);
        this.setDrawBackground(false);

        // Keep a fixed width instead of scaling to the items.
        this.scaleButtonWidth = false;
        // The width is set only through updateWidth.
        this.buttonBuffer = 4;

        List<DropDownItem> items = scopes.stream()
            .map(desc -> new DropDownItem(this, desc.scope(), desc.displayName()))
            .collect(Collectors.toList());
        this.setItems(items);

        // Preselect the matching item, if any.
        items.stream()
            .filter(item -> {
                Object id = item.getId();
                // If activeScope matches no item, nothing is preselected and the label stays the
                // fallback from initialLabel.
                return id instanceof WaypointScope s && s.equals(activeScope);
            })
            .findFirst()
            .ifPresent(item -> {
                this.selected = item;
                this.method_25355(class_2561.method_43470(item.getLabel()));
            });
    }

    /**
     * @return true when the drop-down lists more than one scope
     */
    public boolean hasMultipleScopes() {
        // Guards against items not having been set.
        return this.items != null && this.items.size() > 1;
    }

    /**
     * Sets the button width and the pane width, updating the open pane if there is one.
     */
    public void updateWidth(int width) {
        this.method_25358(width);
        this.paneWidth = width;
        if (this.paneScreen != null) {
            this.paneScreen.setPaneWidth(width);
        }
    }

    /**
     * Uses the active scope's name, then the first scope's name, then "" for an empty list.
     */
    private static String initialLabel(List<WaypointScopeDescriptor> scopes, WaypointScope activeScope) {
        return scopes.stream()
            .filter(d -> d.scope().equals(activeScope))
            .map(WaypointScopeDescriptor::displayName)
            .findFirst()
            .orElse(scopes.isEmpty() ? "" : scopes.get(0).displayName());
    }
}
