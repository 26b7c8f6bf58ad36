/*
 * Builds a drop-down choice from an image location. The label is the location's path with the
 * folders and the .png ending removed. The button is 4 pixels wider and taller than the requested
 * image size, which leaves room for a 2-pixel frame. Each draw fills that frame with a shade
 * chosen by field_22762, then draws the image inset by 2 pixels with the current tint and
 * field_22765 as alpha.
 */
package journeymap.client.ui.component.dropdown;

import journeymap.client.render.draw.DrawUtil;

import net.minecraft.class_2960;
import net.minecraft.class_332;

/**
 * A drop-down choice shown as a tinted image; its label is the image's file name.
 */
public class ImageDropDownItem extends DropDownItem {
    private final class_2960 image;
    /**
     * Tint handed to DrawUtil on every draw; starts at 0xFFFFFF until setColor changes it.
     */
    private int color = 0xFFFFFF;

    public ImageDropDownItem(SelectableParent parent, class_2960 image, int width, int height, class_4241 onPress, String id) {
        // The regex strips everything up to the last slash and a trailing .png, so icons/flag.png
        // gives the label flag; the extra 4 pixels are the 2-pixel frame on each side.
        super(parent, id, image.method_12832().replaceAll(".*/|\\.png$", ""), width + 4, height + 4, onPress);
        this.image = image;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public void drawImage(class_332 context, int x, int y, int width, int height, float alpha) {
        DrawUtil.drawOnMapImage(context, image, color, alpha, x, y, width, height, 0, false);
    }

    @Override
    protected void method_48579(class_332 context, int mouseX, int mouseY, float delta) {
        DrawUtil.drawRectangle(context, method_46426(), method_46427(), field_22758, field_22759, field_22762 ? 0x808080 : 0x202020, 0.8f);
        drawImage(context, method_46426() + 2, method_46427() + 2, field_22758 - 4, field_22759 - 4, field_22765);
    }
}
