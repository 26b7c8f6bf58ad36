// Stand-in for Minecraft's MultilineTextWidget (class_7940): word-wrapped text.
package net.minecraft;

import java.util.List;

public class class_7940 extends class_339 {
    private final class_327 font;
    private int field_42486 = Integer.MAX_VALUE;
    private boolean field_41343;
    private int color = 0xFFFFFFFF;

    public class_7940(class_2561 message, class_327 font) { this(0, 0, message, font); }

    public class_7940(int x, int y, class_2561 message, class_327 font) {
        super(x, y, 0, 0, message);
        this.font = font;
        this.field_22763 = false;
        resize();
    }

    public class_7940 method_48984(int maxWidth) {
        this.field_42486 = maxWidth;
        resize();
        return this;
    }

    public class_7940 method_48981(boolean centered) {
        this.field_41343 = centered;
        return this;
    }

    private List<class_5481> lines() {
        return font.method_1728(method_25369(), field_42486);
    }

    private void resize() {
        List<class_5481> lines = lines();
        this.field_22758 = lines.stream().mapToInt(font::method_30880).max().orElse(0);
        this.field_22759 = lines.size() * font.field_2000;
    }

    @Override
    protected void method_48579(class_332 context, int mouseX, int mouseY, float delta) {
        int y = method_46427();
        for (class_5481 line : lines()) {
            int x = field_41343 ? method_46426() + (field_22758 - font.method_30880(line)) / 2 : method_46426();
            context.method_51430(font, line, x, y, color, true);
            y += font.field_2000;
        }
    }
}
