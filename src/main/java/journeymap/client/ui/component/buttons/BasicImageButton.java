/*
 * Draws a flat frame filling the button, then a tinted sprite on top at its own size and offset.
 * Both fade with field_22765.
 */
package journeymap.client.ui.component.buttons;

import journeymap.client.render.draw.DrawUtil;

import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_332;

/**
 * A button drawn as a tinted sprite over a plain frame; the sprite's size and offset in the button can be set.
 */
public class BasicImageButton extends Button {
    protected class_2960 sprite;
    protected int color;
    protected int texWidth, texHeight, xOffset, yOffset;

    public BasicImageButton(int width, int height, class_2960 sprite, int color, class_4241 onPress, class_2561 message) {
        super(width, height, message, onPress);
        this.sprite = sprite;
        this.color = color;
        // The sprite fills the button until the setters change it, and offsets start at 0; each
        // setter returns this so calls can be chained.
        this.texWidth = width;
        this.texHeight = height;
    }

    public BasicImageButton setTexWidth(int texWidth) {
        this.texWidth = texWidth;
        return this;
    }

    public BasicImageButton setTexHeight(int texHeight) {
        this.texHeight = texHeight;
        return this;
    }

    public BasicImageButton setXOffset(int xOffset) {
        this.xOffset = xOffset;
        return this;
    }

    public BasicImageButton setYOffset(int yOffset) {
        this.yOffset = yOffset;
        return this;
    }

    @Override
    protected void method_48579(class_332 context, int mouseX, int mouseY, float delta) {
        // The frame is 0x808080 when field_22762 is set and 0x303030 otherwise, at 60% of
        // field_22765.
        DrawUtil.drawRectangle(context, method_46426(), method_46427(), field_22758, field_22759, field_22762 ? 0x808080 : 0x303030, field_22765 * 0.6f);
        // The sprite drops to 40% of field_22765 when field_22763 is false.
        DrawUtil.drawSprite(context, sprite, color, field_22763 ? field_22765 : field_22765 * 0.4f, method_46426() + xOffset, method_46427() + yOffset, texWidth, texHeight);
    }
}
