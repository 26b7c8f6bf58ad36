// Stand-in for Minecraft's ButtonWidget (class_4185): runs its action when pressed.
package net.minecraft;

public class class_4185 extends class_339 {
    public static final int field_39500 = 150;
    public static final int field_39501 = 20;
    protected final class_4241 field_22767;

    protected class_4185(int x, int y, int width, int height, class_2561 message, class_4241 onPress) {
        super(x, y, width, height, message);
        this.field_22767 = onPress;
    }

    public static class_7840 method_46430(class_2561 message, class_4241 onPress) {
        return new class_7840(message, onPress);
    }

    public void method_25306() { field_22767.onPress(this); }

    @Override
    public void method_25348(class_11909 event, boolean doubled) { method_25306(); }

    @Override
    public boolean method_25404(class_11908 event) {
        // Enter, Space and keypad Enter (257, 32, 335) press the button here without the click
        // sound Minecraft plays.
        if (field_22763 && field_22764 && method_25370() && (event.comp_4795() == 257 || event.comp_4795() == 32 || event.comp_4795() == 335)) {
            method_25306();
            return true;
        }
        return false;
    }

    @Override
    protected void method_48579(class_332 context, int mouseX, int mouseY, float delta) {
        int alpha = Math.round(field_22765 * 255) << 24;
        context.method_52706(class_2960.method_60656(!field_22763 ? "widget/button_disabled" : field_22762 ? "widget/button_highlighted" : "widget/button"),
                method_46426(), method_46427(), field_22758, field_22759, alpha | 0xFFFFFF);
        class_327 font = class_310.method_1551().field_1772;
        // The label is always drawn centred as it is here, while Minecraft scrolls a label wider
        // than the button.
        context.method_27534(font, method_25369(), method_46426() + field_22758 / 2, method_46427() + (field_22759 - 8) / 2,
                alpha | (field_22763 ? 0xFFFFFF : 0xA0A0A0));
    }

    // Stand-in for ButtonWidget.PressAction (class_4185.class_4241).
    @FunctionalInterface
    public interface class_4241 {
        void onPress(class_4185 button);
    }

    // Stand-in for ButtonWidget.Builder (class_4185.class_7840).
    public static class class_7840 {
        private final class_2561 field_40756;
        private final class_4241 field_40757;
        private int field_40759;
        private int field_40760;
        private int field_40761 = field_39500;
        private int field_40762 = field_39501;

        public class_7840(class_2561 message, class_4241 onPress) {
            this.field_40756 = message;
            this.field_40757 = onPress;
        }

        public class_7840 method_46433(int x, int y) {
            this.field_40759 = x;
            this.field_40760 = y;
            return this;
        }

        public class_7840 method_46432(int width) {
            this.field_40761 = width;
            return this;
        }

        public class_7840 method_46437(int width, int height) {
            this.field_40761 = width;
            this.field_40762 = height;
            return this;
        }

        public class_7840 method_46434(int x, int y, int width, int height) {
            return method_46433(x, y).method_46437(width, height);
        }

        public class_4185 method_46431() {
            return new class_4185(field_40759, field_40760, field_40761, field_40762, field_40756, field_40757);
        }
    }
}
