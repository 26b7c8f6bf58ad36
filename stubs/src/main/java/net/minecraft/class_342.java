// Stand-in for Minecraft's TextFieldWidget (class_342): a one-line text box.
package net.minecraft;

import java.util.function.Consumer;


public class class_342 extends class_339 {
    private final class_327 field_2105;
    private String field_2092 = "";
    private int field_2108 = 32;
    private boolean field_2094 = true;
    private Consumer<String> field_2088;
    private class_2561 field_41100;

    public class_342(class_327 font, int width, int height, class_2561 message) {
        this(font, 0, 0, width, height, message);
    }

    public class_342(class_327 font, int x, int y, int width, int height, class_2561 message) {
        super(x, y, width, height, message);
        this.field_2105 = font;
    }

    public void method_1852(String text) {
        this.field_2092 = text.length() > field_2108 ? text.substring(0, field_2108) : text;
        if (field_2088 != null) field_2088.accept(field_2092);
    }

    public String method_1882() { return field_2092; }
    public void method_1867(String text) { if (field_2094) method_1852(field_2092 + text); }

    public void method_1880(int maxLength) {
        this.field_2108 = maxLength;
        if (field_2092.length() > maxLength) method_1852(field_2092.substring(0, maxLength));
    }

    public void method_1888(boolean editable) { this.field_2094 = editable; }
    public void method_1863(Consumer<String> listener) { this.field_2088 = listener; }
    public void method_47404(class_2561 placeholder) { this.field_41100 = placeholder; }

    @Override
    public boolean method_25400(class_11905 event) {
        if (!method_25370() || !field_2094 || !field_22763 || !field_22764) return false;
        // Each typed character is appended at the end here, while Minecraft's field inserts at its
        // cursor and drops characters it does not allow.
        method_1867(Character.toString(event.comp_4793()));
        return true;
    }

    @Override
    public boolean method_25404(class_11908 event) {
        if (!method_25370() || !field_2094 || !field_22763 || !field_22764) return false;
        // There is no cursor in this stub: backspace (key 259) always removes the last character,
        // where Minecraft erases at the cursor and handles many more editing keys.
        if (event.comp_4795() == 259 && !field_2092.isEmpty()) {
            method_1852(field_2092.substring(0, field_2092.length() - 1));
            return true;
        }
        return false;
    }

    @Override
    protected void method_48579(class_332 context, int mouseX, int mouseY, float delta) {
        context.method_25294(method_46426(), method_46427(), method_46426() + field_22758, method_46427() + field_22759, 0xFF000000);
        context.method_49601(method_46426(), method_46427(), field_22758, field_22759, method_25370() ? 0xFFFFFFFF : 0xFFA0A0A0);
        String shown = field_2092.isEmpty() && field_41100 != null && !method_25370() ? field_41100.getString() : field_2092;
        context.method_51433(field_2105, shown, method_46426() + 4, method_46427() + (field_22759 - 8) / 2, field_2094 ? 0xFFE0E0E0 : 0xFF707070, true);
    }
}
