/*
 * Draws a popup button as a backing rectangle with a tinted sprite on top. The tint defaults to
 * 0xFFFFFF and setColor can change it later. The rectangle's alpha is 60% of field_22765. The
 * sprite is drawn at the full field_22765 when field_22763 is true and at 40% of it otherwise.
 * Subclasses can replace the sprite field or override drawImage to place the image differently.
 */
package journeymap.client.ui.component.popupscreenbutton;

import java.util.function.Supplier;

import journeymap.client.render.draw.DrawUtil;

import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_332;

/**
 * A popup button drawn as a tinted sprite.
 */
public class ImagePopupButton<T> extends PopupButton<T> {
    protected class_2960 sprite;
    protected int color;

    public ImagePopupButton(int width, int height, class_2960 sprite, int color, class_2561 message, Supplier<? extends PopupButtonScreen<T>> screenSupplier, PopupButtonScreen.OnClose<T> onClose) {
        super(width, height, message, screenSupplier, onClose);
        this.sprite = sprite;
        this.color = color;
    }

    public ImagePopupButton(int width, int height, class_2960 sprite, class_2561 message, Supplier<? extends PopupButtonScreen<T>> screenSupplier, PopupButtonScreen.OnClose<T> onClose) {
        this(width, height, sprite, 0xFFFFFF, message, screenSupplier, onClose);
    }

    public void setColor(int color) {
        this.color = color;
    }

    @Override
    protected void method_48579(class_332 context, int mouseX, int mouseY, float delta) {
        // With field_22765 at 1.0 the panel gets alpha 0.6, and the sprite gets 1.0, or 0.4 when
        // field_22763 is false.
        DrawUtil.drawRectangle(context, method_46426(), method_46427(), field_22758, field_22759, field_22762 ? 0x808080 : 0x303030, field_22765 * 0.6f);
        drawImage(context, field_22763 ? field_22765 : field_22765 * 0.4f);
    }

    protected void drawImage(class_332 context, float alpha) {
        // The 1-pixel inset on each side means a 20x20 button draws its sprite at 18x18.
        DrawUtil.drawSprite(context, sprite, color, alpha, method_46426() + 1, method_46427() + 1, field_22758 - 2, field_22759 - 2);
    }
}
