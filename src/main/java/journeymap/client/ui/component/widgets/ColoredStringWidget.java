/*
 * Extends the string widget so that its text color is set again from the message's style before
 * every draw. It also adds chainable left and right alignment. Its height is the font's
 * field_2000.
 */
package journeymap.client.ui.component.widgets;

import net.minecraft.class_2561;
import net.minecraft.class_327;
import net.minecraft.class_332;
import net.minecraft.class_5251;
import net.minecraft.class_7842;

/**
 * A one-line label of a fixed width drawn in its text's own color (white when it has none).
 */
public class ColoredStringWidget extends class_7842 {

    public ColoredStringWidget(class_2561 text, int width, class_327 font) {
        super(width, font.field_2000, text, font);
    }

    public ColoredStringWidget alignLeft() {
        method_48596();
        return this;
    }

    public ColoredStringWidget alignRight() {
        method_48599();
        return this;
    }

    @Override
    protected void method_48579(class_332 context, int mouseX, int mouseY, float delta) {
        class_5251 color = method_25369().method_10866().method_10973();
        // The alpha is forced to full: a style color 0x55FF55 becomes 0xFF55FF55, and a missing
        // color gives 0xFFFFFFFF.
        method_46438(0xFF000000 | (color == null ? 0xFFFFFF : color.method_27716()));
        super.method_48579(context, mouseX, mouseY, delta);
    }
}
