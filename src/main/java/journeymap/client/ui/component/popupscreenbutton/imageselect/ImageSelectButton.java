/*
 * A popup button that draws its image at a fixed texture size centred in the button instead of
 * stretching it to the button's size. The parent's backing rectangle is still drawn underneath.
 * setLocation replaces the inherited sprite, so the shown image can follow a new selection.
 */
package journeymap.client.ui.component.popupscreenbutton.imageselect;

import java.util.function.Supplier;

import journeymap.client.render.draw.DrawUtil;
import journeymap.client.ui.component.popupscreenbutton.ImagePopupButton;
import journeymap.client.ui.component.popupscreenbutton.PopupButtonScreen;

import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_332;

/**
 * A popup button showing a texture (e.g. the chosen icon) of a given size in its middle.
 */
public class ImageSelectButton<T> extends ImagePopupButton<T> {
    private final int texWidth, texHeight;

    public ImageSelectButton(int width, int height, int texWidth, int texHeight, class_2960 location, int color, class_2561 message, Supplier<? extends PopupButtonScreen<T>> screenSupplier, PopupButtonScreen.OnClose<T> onClose) {
        super(width, height, location, color, message, screenSupplier, onClose);
        this.texWidth = texWidth;
        this.texHeight = texHeight;
    }

    public void setLocation(class_2960 location) {
        this.sprite = location;
    }

    @Override
    protected void drawImage(class_332 context, float alpha) {
        // Integer centring: a 24-wide button with a 16-wide texture draws at x + 4; a texture
        // wider than the button gets a negative offset and overhangs both sides.
        DrawUtil.drawOnMapImage(context, sprite, color, alpha, method_46426() + (field_22758 - texWidth) / 2, method_46427() + (field_22759 - texHeight) / 2, texWidth, texHeight, 0, false);
    }
}
