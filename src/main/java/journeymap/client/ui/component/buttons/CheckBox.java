/*
 * Draws a 10 px square with an inner fill while toggled, with the label beside it, and sizes the
 * widget to fit both.
 */
package journeymap.client.ui.component.buttons;

import net.minecraft.class_310;
import net.minecraft.class_327;
import net.minecraft.class_332;

/**
 * A box with a label; a press flips it before its action runs, so the action reads the new state.
 */
public class CheckBox extends Button {
    private static final int BOX = 10;
    private boolean toggled;

    public CheckBox(String label, boolean checked, class_4241 onPress) {
        // Width is the box, a 4 px gap and the label: a 30 px label gives 44, and an empty label
        // gives just 10. Height is 12.
        super(BOX + (label.isEmpty() ? 0 : 4 + class_310.method_1551().field_1772.method_1727(label)), BOX + 2, label, onPress);
        this.toggled = checked;
    }

    public boolean getToggled() {
        return toggled;
    }

    public void setToggled(boolean toggled) {
        this.toggled = toggled;
    }

    @Override
    public void method_25306() {
        toggled = !toggled;
        super.method_25306();
    }

    @Override
    protected void method_48579(class_332 context, int mouseX, int mouseY, float delta) {
        int x = method_46426();
        // The box is centred vertically; at the default height of 12 it sits 1 px down.
        int y = method_46427() + (field_22759 - BOX) / 2;
        // The edge is dark grey when field_22763 is false, white when field_22762 is set, and
        // light grey otherwise.
        int edge = !field_22763 ? 0xFF606060 : field_22762 ? 0xFFFFFFFF : 0xFFA0A0A0;
        context.method_25294(x, y, x + BOX, y + BOX, edge);
        context.method_25294(x + 1, y + 1, x + BOX - 1, y + BOX - 1, 0xFF000000);
        if (toggled) {
            // The fill is inset 3 px on each side, leaving a 4 px mark.
            context.method_25294(x + 3, y + 3, x + BOX - 3, y + BOX - 3, 0xFF40FF40);
        }
        class_327 font = class_310.method_1551().field_1772;
        context.method_51439(font, method_25369(), x + BOX + 4, method_46427() + (field_22759 - font.field_2000) / 2 + 1,
                field_22763 ? 0xFFFFFFFF : 0xFFA0A0A0, true);
    }
}
