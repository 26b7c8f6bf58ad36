/*
 * Lays out a title, a grid of IconButtons, a ColorPickerButton and a Select/Cancel row, then
 * registers the children and positions the layout. Two fields hold the state: an icon press sets
 * selected, and a non-canceled color answer sets color. Every IconButton draws with that color and
 * frames the icon equal to selected. The color picker opens as a popup over this screen, and its
 * answer comes back through onColor.
 */
package journeymap.client.ui.component.popupscreenbutton.imageselect;

import java.util.List;

import journeymap.client.render.draw.DrawUtil;
import journeymap.client.ui.component.buttons.Button;
import journeymap.client.ui.component.popupscreenbutton.PopupButtonScreen;
import journeymap.client.ui.component.popupscreenbutton.colorpicker.ColorPickerButton;
import journeymap.client.ui.component.popupscreenbutton.colorpicker.ColorPickerScreen;

import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_332;
import net.minecraft.class_4185;
import net.minecraft.class_5244;
import net.minecraft.class_7842;
import net.minecraft.class_7845;
import net.minecraft.class_8667;

/**
 * Picks one of the given icons and the color it is tinted with. Select answers both; Cancel answers the
 * starting ones marked as cancelled.
 */
public class ImageSelectionScreen extends PopupButtonScreen<ImageSelectionScreen.Response> {
    private static final int COLUMNS = 8;
    private final List<class_2960> icons;
    private class_2960 selected;
    private int color;

    public ImageSelectionScreen(class_2561 title, class_2960 current, List<class_2960> icons, int color) {
        super(title);
        this.selected = current;
        this.icons = icons;
        this.color = color;
    }

    @Override
    protected void method_25426() {
        layout.method_52735(6).method_52740().method_46467();
        layout.method_52736(new class_7842(field_22785, field_22793));
        class_7845 grid = new class_7845().method_48637(2);
        for (int i = 0; i < icons.size(); i++) {
            // Fills the grid line by line in groups of COLUMNS: icon 10 gets 10 / 8 = 1 and 10 % 8
            // = 2.
            grid.method_46452(new IconButton(icons.get(i)), i / COLUMNS, i % COLUMNS);
        }
        layout.method_52736(grid);
        // The supplier starts the swatch at this screen's current color; the color it picks comes
        // back through onColor.
        layout.method_52736(new ColorPickerButton(20, 20, () -> color, this::onColor));
        class_8667 buttons = class_8667.method_52742().method_52735(6);
        buttons.method_52736(class_4185.method_46430(class_2561.method_43471("jm.colorpicker.select"),
                b -> setResponseAndClose(new Response(selected, color, false))).method_46432(60).method_46431());
        // Copies made when the layout is built, so Cancel answers the icon and color from that
        // moment even after either has changed.
        class_2960 initial = selected;
        int initialColor = color;
        buttons.method_52736(class_4185.method_46430(class_5244.field_24335,
                b -> setResponseAndClose(new Response(initial, initialColor, true))).method_46432(60).method_46431());
        layout.method_52736(buttons);
        layout.method_48206(child -> {
            method_37063(child);
        });
        method_48640();
    }

    /**
     * A canceled pick leaves the tint as it was.
     */
    private void onColor(ColorPickerScreen.ColorPickerResponse response) {
        if (!response.canceled()) {
            color = response.color();
        }
    }

    private class IconButton extends Button {
        private final class_2960 icon;

        IconButton(class_2960 icon) {
            // The label is the file name without folders or .png; a press only sets the outer
            // selected field, which the next draw reads.
            super(20, 20, icon.method_12832().replaceAll(".*/|\\.png$", ""), b -> selected = icon);
            this.icon = icon;
        }

        @Override
        protected void method_48579(class_332 context, int mouseX, int mouseY, float delta) {
            // The selected icon always gets a white frame; otherwise the frame is 0x808080 when
            // field_22762 is true and 0x303030 when it is not.
            DrawUtil.drawRectangle(context, method_46426(), method_46427(), field_22758, field_22759,
                    icon.equals(selected) ? 0xFFFFFF : field_22762 ? 0x808080 : 0x303030, 0.6f);
            // Every icon uses the screen's current tint, so a new color recolors the whole grid.
            DrawUtil.drawOnMapImage(context, icon, color, 1f, method_46426(), method_46427(), field_22758, field_22759, 2, false);
        }
    }

    public record Response(class_2960 identifier, int color, boolean cancelled) {
    }
}
