// Stand-in for Minecraft's TextWidget (class_7842): a one-line label; takes no clicks.
package net.minecraft;

public class class_7842 extends class_339 {
    private final class_327 font;
    private float field_42121 = 0.5F;
    private int color = 0xFFFFFFFF;

    public class_7842(class_2561 message, class_327 font) {
        this(0, 0, font.method_27525(message), font.field_2000, message, font);
    }

    public class_7842(int width, int height, class_2561 message, class_327 font) {
        this(0, 0, width, height, message, font);
    }

    public class_7842(int x, int y, int width, int height, class_2561 message, class_327 font) {
        super(x, y, width, height, message);
        this.font = font;
        this.field_22763 = false;
    }

    public class_7842 method_46438(int color) {
        this.color = color;
        return this;
    }

    public class_7842 method_48596() {
        this.field_42121 = 0.0F;
        return this;
    }

    public class_7842 method_48599() {
        this.field_42121 = 1.0F;
        return this;
    }

    @Override
    protected void method_48579(class_332 context, int mouseX, int mouseY, float delta) {
        // Text wider than the widget is drawn whole here, while Minecraft trims it and adds an
        // ellipsis.
        int textWidth = font.method_27525(method_25369());
        int x = method_46426() + Math.round((field_22758 - textWidth) * field_42121);
        context.method_51439(font, method_25369(), x, method_46427() + (field_22759 - font.field_2000) / 2, color, true);
    }
}
