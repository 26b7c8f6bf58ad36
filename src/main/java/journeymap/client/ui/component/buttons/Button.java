package journeymap.client.ui.component.buttons;

import net.minecraft.class_2561;
import net.minecraft.class_4185;

/**
 * A button of a given size, placed later by a layout or by its owner.
 */
public class Button extends class_4185 {

    public Button(int width, int height, String label, class_4241 onPress) {
        this(width, height, class_2561.method_43470(label), onPress);
    }

    public Button(int width, int height, class_2561 message, class_4241 onPress) {
        super(0, 0, width, height, message, onPress);
    }
}
