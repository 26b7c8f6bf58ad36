package journeymap.client.ui.component;

import net.minecraft.class_2561;
import net.minecraft.class_327;
import net.minecraft.class_342;

/**
 * A one-line text box holding the given text.
 */
public class TextBox extends class_342 {

    public TextBox(String text, class_327 font, int width, int height) {
        super(font, width, height, class_2561.method_43473());
        method_1852(text == null ? "" : text);
    }
}
