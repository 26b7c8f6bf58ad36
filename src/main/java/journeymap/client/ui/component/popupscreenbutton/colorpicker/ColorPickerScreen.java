/*
 * Builds a vertical layout of title, a grid of swatches, a hex text box and a Select/Cancel row,
 * registers every child, then positions them with method_48640. One field holds the current color.
 * A swatch press writes its hex into the box, and the box's change listener parses valid text into
 * that field. The answer buttons then send that field. Each frame a preview of the color is drawn
 * beside the box.
 */
package journeymap.client.ui.component.popupscreenbutton.colorpicker;

import journeymap.client.render.draw.DrawUtil;
import journeymap.client.ui.component.TextBox;
import journeymap.client.ui.component.buttons.Button;
import journeymap.client.ui.component.popupscreenbutton.PopupButtonScreen;

import net.minecraft.class_124;
import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_4185;
import net.minecraft.class_5244;
import net.minecraft.class_7842;
import net.minecraft.class_7845;
import net.minecraft.class_8667;

/**
 * Picks a color: a swatch of each chat color (labelled by its hex value), or six hex digits typed in the box. Select answers the
 * color, Cancel answers it marked as canceled.
 */
public class ColorPickerScreen extends PopupButtonScreen<ColorPickerScreen.ColorPickerResponse> {
    private int color;
    private TextBox hexBox;

    public ColorPickerScreen(class_2561 title, int color) {
        super(title);
        // The mask keeps the low 24 bits, so 0xFF336699 becomes 0x336699 and formats to exactly
        // six digits for the box.
        this.color = color & 0xFFFFFF;
    }

    @Override
    protected void method_25426() {
        layout.method_52735(6).method_52740().method_46467();
        layout.method_52736(new class_7842(field_22785, field_22793));
        class_7845 swatches = new class_7845().method_48637(2);
        // i counts only entries whose method_532 is not null, so skipped entries leave no gaps;
        // the ninth colored one gets i / 8 = 1 and i % 8 = 0 and starts a new line of eight.
        int i = 0;
        for (class_124 formatting : class_124.values()) {
            if (formatting.method_532() != null) {
                swatches.method_46452(new Swatch(formatting.method_532()), i / 8, i % 8);
                i++;
            }
        }
        layout.method_52736(swatches);
        hexBox = layout.method_52736(new TextBox(String.format("%06X", color), field_22793, 60, 20));
        hexBox.method_1880(6);
        // Swatches set only the box text, not the color, so they change the color through this
        // listener.
        hexBox.method_1863(this::onHexChanged);
        class_8667 buttons = class_8667.method_52742().method_52735(6);
        buttons.method_52736(class_4185.method_46430(class_2561.method_43471("jm.colorpicker.select"),
                b -> setResponseAndClose(new ColorPickerResponse(color, false))).method_46432(60).method_46431());
        // Cancel still sends the current color but marks it canceled; ColorPickerButton and
        // ImageSelectionScreen ignore the color in that case.
        buttons.method_52736(class_4185.method_46430(class_5244.field_24335,
                b -> setResponseAndClose(new ColorPickerResponse(color, true))).method_46432(60).method_46431());
        layout.method_52736(buttons);
        layout.method_48206(child -> {
            method_37063(child);
        });
        method_48640();
    }

    private void onHexChanged(String hex) {
        // Incomplete or non-hex text keeps the previous color: typing FF00 changes nothing, while
        // FF00AA sets 0xFF00AA.
        if (hex.matches("[0-9a-fA-F]{6}")) {
            color = Integer.parseInt(hex, 16);
        }
    }

    @Override
    protected void renderPopupScreen(class_332 graphics, int mouseX, int mouseY, float partialTick) {
        super.renderPopupScreen(graphics, mouseX, mouseY, partialTick);
        // A 20x20 preview 6 pixels to the right of the box's method_55442 edge, level with its
        // top; it follows each valid edit at once.
        DrawUtil.drawRectangle(graphics, hexBox.method_55442() + 6, hexBox.method_46427(), 20, 20, color, 1f);
    }

    private class Swatch extends Button {
        private final int rgb;

        Swatch(int rgb) {
            // The label keeps the # prefix, but the press writes the digits without it so the
            // box's pattern accepts them.
            super(14, 14, String.format("#%06X", rgb), b -> hexBox.method_1852(String.format("%06X", rgb)));
            this.rgb = rgb;
        }

        @Override
        protected void method_48579(class_332 context, int mouseX, int mouseY, float delta) {
            // The border turns white when field_22762 is true or when this swatch's rgb equals the
            // current color, which marks the chosen swatch; the fill is inset 1 pixel.
            DrawUtil.drawRectangle(context, method_46426(), method_46427(), field_22758, field_22759, field_22762 || rgb == color ? 0xFFFFFF : 0x000000, 1f);
            DrawUtil.drawRectangle(context, method_46426() + 1, method_46427() + 1, field_22758 - 2, field_22759 - 2, rgb, 1f);
        }
    }

    public record ColorPickerResponse(int color, boolean canceled) {
    }
}
