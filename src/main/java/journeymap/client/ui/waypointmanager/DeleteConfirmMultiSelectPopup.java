/*
 * Asks the user to confirm deleting a batch of selected items, and only the Delete button stores a
 * true response. The constructor picks a singular or counted title from the count. Building the
 * layout stacks a bold title, an optional warning about skipped global waypoints, and a button
 * row. Delete goes through setResponseAndClose, while Cancel calls the superclass close directly.
 * onClosed passes the stored response to whichever handler setOnClosed last registered.
 */
package journeymap.client.ui.waypointmanager;

import journeymap.client.ui.component.popupscreenbutton.PopupButtonScreen;

import net.minecraft.class_124;
import net.minecraft.class_2561;
import net.minecraft.class_4185;
import net.minecraft.class_5244;
import net.minecraft.class_7940;
import net.minecraft.class_8667;

/**
 * Confirmation popup for deleting multiple waypoints or groups in one operation.
 * Shows the count in the title unless exactly one item is selected.
 */
public class DeleteConfirmMultiSelectPopup extends PopupButtonScreen<Boolean> {

    private boolean showConfirmation = true;
    /**
     * Number of items that can actually be deleted; zero hides the Delete button so only Cancel
     * remains.
     */
    private final int deletableCount;
    /**
     * Selected global waypoints left out of the deletion; used only for the warning line, which is
     * hidden when the value is zero or less.
     */
    private final int skippedGlobalCount;

    protected DeleteConfirmMultiSelectPopup(int count) {
        // The single-argument form assumes no global waypoints were skipped.
        this(count, 0);
    }

    protected DeleteConfirmMultiSelectPopup(int count, int skippedGlobalCount) {
        // Example: a count of 1 uses the singular key with no argument, and a count of 3 passes 3
        // into the plural key; a count of 0 also takes the plural form.
        super(count == 1
            ? class_2561.method_43471("jm.waypoint.delete_multi_single.confirm.title")
            : class_2561.method_43469("jm.waypoint.delete_multi.confirm.title", count));
        this.deletableCount = count;
        this.skippedGlobalCount = skippedGlobalCount;
    }

    @Override
    protected void method_25426() {
        this.layout.method_52735(12).method_52740().method_46467();
        // The title copy is bolded and limited to 150 wide, so a long translated title wraps
        // instead of widening the popup.
        this.layout.method_52736(new class_7940(
                this.field_22785.method_27661().method_27692(class_124.field_1067),
                this.field_22793).method_48984(150).method_48981(true));

        // Warn about global waypoints that were skipped and will not be deleted.
        if (skippedGlobalCount > 0) {
            this.layout.method_52736(new class_7940(
                    class_2561.method_43469("jm.waypoint.delete_multi.global_skip", skippedGlobalCount)
                            .method_27692(class_124.field_1054),
                    this.field_22793).method_48984(180).method_48981(true));
        }

        class_8667 bottomButtons = class_8667.method_52742();
        bottomButtons.method_52735(6);

        // Delete appears only when deletableCount is positive, so a selection made up entirely of
        // skipped globals can only be cancelled.
        if (deletableCount > 0) {
            bottomButtons.method_52736(class_4185.method_46430(
                    class_2561.method_43471("jm.common.delete"),
                            b -> delete())
                    .method_46432(this.field_22793.method_27525(class_5244.field_41873) + 10)
                    .method_46431());
        }

        // Cancel calls the superclass close directly and never sets a response in this class.
        bottomButtons.method_52736(class_4185.method_46430(
                class_5244.field_24335,
                        b -> super.method_25419())
                .method_46432(this.field_22793.method_27525(class_5244.field_24335) + 10)
                .method_46431());

        // The button row is added last so it sits under the texts; every child is then registered
        // with the screen before the final reposition call.
        this.layout.method_52736(bottomButtons);
        this.layout.method_48206(child -> {
            this.method_37063(child);
        });
        this.method_48640();
    }

    private void delete() {
        // Stores true and closes; onClosed then forwards that value to the handler.
        this.setResponseAndClose(true);
    }

    @Override
    public void setOnClosed(PopupButtonScreen.OnClose<Boolean> onClose) {
        // Replaces any earlier handler, so only the most recent one is called.
        this.onClose = onClose;
    }

    @Override
    protected void onClosed() {
        // The handler runs before the superclass close and receives whatever response is currently
        // stored.
        this.onClose.closed(this.response);
        super.method_25419();
    }
}
