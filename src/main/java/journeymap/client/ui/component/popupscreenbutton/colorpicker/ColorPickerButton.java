/*
 * Shows the chosen color as a swatch inside a 2-pixel frame and opens a ColorPickerScreen seeded
 * with that color when pressed. The screen is built in createPopup rather than taken from a
 * supplier, so each press uses the color current at that moment. When the picker answers, an
 * uncanceled color replaces the swatch's color before the caller's callback runs, so the callback
 * already sees the button updated.
 */
package journeymap.client.ui.component.popupscreenbutton.colorpicker;

import java.util.function.Supplier;

import journeymap.client.render.draw.DrawUtil;
import journeymap.client.ui.component.popupscreenbutton.PopupButton;
import journeymap.client.ui.component.popupscreenbutton.PopupButtonScreen;

import net.minecraft.class_2561;
import net.minecraft.class_332;

/**
 * A swatch of the current color that opens the color picker; a picked color becomes the swatch's.
 */
public class ColorPickerButton extends PopupButton<ColorPickerScreen.ColorPickerResponse> {
    private int color;

    public ColorPickerButton(int width, int height, Supplier<Integer> initialColor, PopupButtonScreen.OnClose<ColorPickerScreen.ColorPickerResponse> onClose) {
        // The supplier is null because createPopup is overridden and never calls it.
        super(width, height, class_2561.method_43471("jm.colorpicker.title"), null, onClose);
        // initialColor is read only once here; after that only picker answers change the swatch.
        this.color = initialColor.get();
    }

    @Override
    protected PopupButtonScreen<ColorPickerScreen.ColorPickerResponse> createPopup() {
        return new ColorPickerScreen(method_25369(), color);
    }

    @Override
    protected void onResponse(ColorPickerScreen.ColorPickerResponse response) {
        if (!response.canceled()) {
            this.color = response.color();
        }
        super.onResponse(response);
    }

    @Override
    protected void method_48579(class_332 context, int mouseX, int mouseY, float delta) {
        DrawUtil.drawRectangle(context, method_46426(), method_46427(), field_22758, field_22759, field_22762 ? 0xFFFFFF : 0xA0A0A0, 1f);
        // The frame is white when field_22762 is true and grey otherwise; the fill is inset 2
        // pixels, so a 20x20 button shows a 16x16 patch of color.
        DrawUtil.drawRectangle(context, method_46426() + 2, method_46427() + 2, field_22758 - 4, field_22759 - 4, color, 1f);
    }
}
