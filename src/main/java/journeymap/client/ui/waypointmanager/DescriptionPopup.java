/*
 * Edits a free-text description in a multiline box capped at 256 characters and reports the text
 * back through a close handler. The constructor turns a null starting value into an empty string
 * and installs a no-op handler, which a caller replaces through setOnClosed. Building the layout
 * fills the box with the starting text and gives it focus. Save passes the box's current text to
 * setResponseAndClose, and onClosed forwards that response to the handler before closing.
 */
package journeymap.client.ui.waypointmanager;

import journeymap.client.ui.component.popupscreenbutton.PopupButtonScreen;

import net.minecraft.class_124;
import net.minecraft.class_2561;
import net.minecraft.class_4185;
import net.minecraft.class_5244;
import net.minecraft.class_7529;
import net.minecraft.class_7940;
import net.minecraft.class_8667;

public class DescriptionPopup extends PopupButtonScreen<String> {

    /**
     * The title's wrap width reuses EDITOR_WIDTH, so the title and the box line up.
     */
    private static final int EDITOR_WIDTH = 200;
    private static final int EDITOR_HEIGHT = 90;
    /**
     * Length cap applied to the edit box; it is set before the starting text is filled in.
     */
    private static final int CHARACTER_LIMIT = 256;

    private final String initialValue;
    private class_7529 editBox;

    /**
     * Creates a multiline description editor popup.
     *
     * @param initialValue the current description to pre-populate, or null for empty
     */
    public DescriptionPopup(String initialValue) {
        super(class_2561.method_43471("jm.waypoint.description.title"));
        // A null argument becomes an empty string, so the box is never given null as its value.
        this.initialValue = initialValue == null ? "" : initialValue;
        // The placeholder keeps onClose non-null, so onClosed has a handler to call even if the
        // caller never registers one.
        setOnClosed(newValue -> { /* caller sets actual handler */ });
    }

    @Override
    protected void method_25426() {
        this.layout.method_52735(8).method_52740().method_46467();

        this.layout.method_52736(new class_7940(this.field_22785.method_27661().method_27692(class_124.field_1067),
            this.field_22793).method_48984(EDITOR_WIDTH).method_48981(true));

        editBox = class_7529.method_71507()
            .method_71508(0).method_71512(0)
            .method_71509(this.field_22793, EDITOR_WIDTH, EDITOR_HEIGHT, class_2561.method_43471("jm.waypoint.description.title"));
        editBox.method_44402(CHARACTER_LIMIT);
        editBox.method_44400(initialValue);
        this.layout.method_52736(editBox);

        class_8667 bottomButtons = class_8667.method_52742();
        bottomButtons.method_52735(6);

        bottomButtons.method_52736(class_4185.method_46430(
            class_2561.method_43471("jm.waypoint.save"),
                b -> save()
        ).method_46432(this.field_22793.method_27525(class_2561.method_43471("jm.waypoint.save")) + 20).method_46431());

        bottomButtons.method_52736(class_4185.method_46430(
            class_5244.field_24335,
                b -> super.method_25419()
        ).method_46432(this.field_22793.method_27525(class_5244.field_24335) + 20).method_46431());

        this.layout.method_52736(bottomButtons);
        this.layout.method_48206(child -> {
            this.method_37063(child);
        });
        this.method_48640();
        // Focus is set after layout, so typing goes straight into the box.
        this.method_48265(editBox);
    }

    private void save() {
        // Reads the box text at click time, so the response is whatever is typed there, including
        // an empty string.
        this.setResponseAndClose(editBox.method_44405());
    }

    @Override
    public void setOnClosed(PopupButtonScreen.OnClose<String> onClose) {
        this.onClose = onClose;
    }

    @Override
    protected void onClosed() {
        this.onClose.closed(this.response);
        super.method_25419();
    }
}
