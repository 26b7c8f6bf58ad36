package journeymap.client.ui.waypointmanager;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import journeymap.client.ui.component.buttons.Button;
import journeymap.common.waypoint.WaypointScope;
import journeymap.common.waypoint.WaypointScopeDescriptor;

import net.minecraft.class_339;

/**
 * Toggle-button panel for choosing the active waypoint scope tab.
 * Only shown when more than one scope is available.
 * Implemented as a simple horizontal row of {@link Button} components with manual
 * disable logic.
 */
public class ScopeSelectorPanel {

    private static final int BUTTON_HEIGHT = 16;

    private final List<WaypointScopeDescriptor> scopes;
    private final Consumer<WaypointScope> onScopeSelected;
    private WaypointScope currentScope;
    private final List<Button> buttons = new ArrayList<>();

    /**
     * Creates a scope selector panel.
     *
     * @param scopes          ordered list of scope descriptors
     * @param currentScope    initially active scope (type), disabled in button list
     * @param onScopeSelected called when user clicks a scope button
     */
    public ScopeSelectorPanel(List<WaypointScopeDescriptor> scopes, WaypointScope currentScope, Consumer<WaypointScope> onScopeSelected) {
        // The list is stored without copying. Later changes to it affect visibility, widths and
        // the index pairing in selectScope.
        this.scopes = scopes;
        this.currentScope = currentScope;
        this.onScopeSelected = onScopeSelected;
    }

    /** Returns true if this panel should render (more than one scope available). */
    public boolean isVisible() {
        return scopes.size() > 1;
    }

    /** Returns component height (BUTTON_HEIGHT + padding) or 0 if hidden. */
    public int getHeight() {
        // 16 + 4 = 20 px when visible, and 0 when hidden, so callers can stack layout by this
        // value.
        return isVisible() ? BUTTON_HEIGHT + 4 : 0;
    }

    /**
     * Builds all scope-toggle buttons.
     *
     * @param x          left edge x of this panel
     * @param y          top edge y of this panel
     * @param totalWidth available width for the row
     */
    public void build(int x, int y, int totalWidth) {
        // Cleared first so a rebuild does not duplicate buttons. With zero or one scope the list
        // stays empty.
        buttons.clear();
        if (!isVisible()) {
            return;
        }
        // Integer division: 100 px over 3 scopes gives 33 px each, leaving 1 px unused at the
        // right.
        int buttonWidth = totalWidth / scopes.size();
        int bx = x;
        for (WaypointScopeDescriptor desc : scopes) {
            WaypointScope scope = desc.scope();
            String label = desc.displayName();
            Button btn = new Button(buttonWidth, BUTTON_HEIGHT, label, b -> selectScope(scope));
            btn.method_48229(bx, y);
            // The current scope's button is disabled so it cannot be selected again.
            btn.field_22763 = !scope.equals(currentScope);
            buttons.add(btn);
            bx += buttonWidth;
        }
    }

    /**
     * Repositions all buttons after a screen resize (window resize).
     *
     * @param x          left edge x of this panel
     * @param y          top edge y of this panel
     * @param totalWidth available width for the row
     */
    public void reposition(int x, int y, int totalWidth) {
        // Does nothing until build has created the buttons.
        if (!isVisible() || buttons.isEmpty()) {
            return;
        }
        int buttonWidth = totalWidth / scopes.size();
        int bx = x;
        // Buttons are in the same order and count as scopes, because build created one per
        // descriptor.
        for (Button btn : buttons) {
            btn.method_25358(buttonWidth);
            btn.method_48229(bx, y);
            bx += buttonWidth;
        }
    }

    private void selectScope(WaypointScope scope) {
        // State is updated before the callback, so getCurrentScope already returns the new scope
        // inside it.
        this.currentScope = scope;
        // Update enabled state: disable the selected button, enable others
        for (int i = 0; i < scopes.size(); i++) {
            // Index i pairs each button with its scope. This relies on build having run against
            // the same scopes list.
            buttons.get(i).field_22763 = !scopes.get(i).scope().equals(currentScope);
        }
        onScopeSelected.accept(scope);
    }

    /**
     * Visits all buttons so the caller can add them to the screen children.
     *
     * @param consumer receives each button
     */
    public void visitWidgets(Consumer<class_339> consumer) {
        buttons.forEach(consumer);
    }

    public WaypointScope getCurrentScope() {
        return currentScope;
    }
}
