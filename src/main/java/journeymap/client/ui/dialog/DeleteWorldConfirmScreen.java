/*
 * Lays out, from 40 pixels above the vertical middle downward, a centred wrapped message, the
 * checkbox 10 pixels below it and a yes/no pair 10 pixels below that. Each answer reads the
 * checkbox when it is pressed. Each render draws the title 20 pixels above the message. The screen
 * never switches away by itself: method_25419 only reports no, so the callback decides what comes
 * next.
 */
package journeymap.client.ui.dialog;

import journeymap.client.Constants;
import journeymap.client.ui.component.buttons.CheckBox;

import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_4185;
import net.minecraft.class_437;
import net.minecraft.class_7940;

/**
 * Asks to confirm deleting a world, with a checkbox for deleting its map data too; the callback
 * gets both answers. Closing the screen answers no.
 */
public class DeleteWorldConfirmScreen extends class_437 {
    @FunctionalInterface
    public interface Callback {
        void accept(boolean confirmed, boolean deleteMapData);
    }

    private final Callback callback;
    private final class_2561 message;
    private final class_2561 yesButton;
    private final class_2561 noButton;
    private final CheckBox checkBox;

    public DeleteWorldConfirmScreen(Callback callback, class_2561 title, class_2561 message, class_2561 yesButton, class_2561 noButton, CheckBox checkBox) {
        super(title);
        this.callback = callback;
        this.message = message;
        this.yesButton = yesButton;
        this.noButton = noButton;
        this.checkBox = checkBox;
    }

    /**
     * The caller builds the checkbox and passes it in, so its state lives in a field and survives
     * a rerun of method_25426; this helper gives an unticked one with the usual label.
     */
    public static CheckBox getCheckBox() {
        return new CheckBox(Constants.getString("jm.common.delete_map_data"), false, b -> {
        });
    }

    @Override
    protected void method_25426() {
        int centerX = field_22789 / 2;
        int y = field_22790 / 2 - 40;
        // Wrapped to the screen width minus 50; x is then set from the measured width to centre
        // the block.
        class_7940 text = new class_7940(message, field_22793).method_48984(field_22789 - 50).method_48981(true);
        text.method_46421(centerX - text.method_25368() / 2);
        text.method_46419(y);
        method_37060(text);
        checkBox.method_46421(centerX - checkBox.method_25368() / 2);
        checkBox.method_46419(y + text.method_25364() + 10);
        method_37063(checkBox);
        int buttonY = checkBox.method_46427() + checkBox.method_25364() + 10;
        // The buttons are 150 wide with a 10-pixel gap: on a 400-wide screen centerX is 200, so
        // yes spans 45 to 195 and no spans 205 to 355.
        method_37063(class_4185.method_46430(yesButton, b -> callback.accept(true, checkBox.getToggled())).method_46434(centerX - 155, buttonY, 150, 20).method_46431());
        method_37063(class_4185.method_46430(noButton, b -> callback.accept(false, checkBox.getToggled())).method_46434(centerX + 5, buttonY, 150, 20).method_46431());
    }

    @Override
    public void method_25394(class_332 graphics, int mouseX, int mouseY, float delta) {
        super.method_25394(graphics, mouseX, mouseY, delta);
        // Drawn after super so the title sits on top, centred 60 pixels above the middle.
        graphics.method_27534(field_22793, field_22785, field_22789 / 2, field_22790 / 2 - 60, 0xFFFFFFFF);
    }

    @Override
    public void method_25419() {
        // Any close path lands here and answers no, still passing the checkbox state.
        callback.accept(false, checkBox.getToggled());
    }
}
