// Stand-in for Minecraft's EditBoxWidget (class_7529): a multi-line text box.
// The builder's intermediary name is not known here, so it is the nested Builder.
package net.minecraft;

public class class_7529 extends class_339 {
    private final class_327 field_39507;
    private String text = "";
    private int maxLength = Integer.MAX_VALUE;

    private class_7529(class_327 font, int x, int y, int width, int height, class_2561 message) {
        super(x, y, width, height, message);
        this.field_39507 = font;
    }

    public static Builder method_71507() { return new Builder(); }

    public void method_44400(String text) {
        this.text = text.length() > maxLength ? text.substring(0, maxLength) : text;
    }

    public String method_44405() { return text; }

    public void method_44402(int maxLength) {
        this.maxLength = maxLength;
        if (text.length() > maxLength) method_44400(text);
    }

    @Override
    public boolean method_25400(class_11905 event) {
        if (!method_25370() || !field_22763 || !field_22764) return false;
        // Typed characters always go at the end here, while Minecraft's box inserts them at the
        // cursor and replaces any selection.
        if (text.length() < maxLength) method_44400(text + Character.toString(event.comp_4793()));
        return true;
    }

    @Override
    public boolean method_25404(class_11908 event) {
        if (!method_25370() || !field_22763 || !field_22764) return false;
        // Backspace drops the last char of the text here, not the one before a cursor.
        if (event.comp_4795() == 259 && !text.isEmpty()) {
            method_44400(text.substring(0, text.length() - 1));
            return true;
        }
        if ((event.comp_4795() == 257 || event.comp_4795() == 335) && text.length() < maxLength) {
            method_44400(text + "\n");
            return true;
        }
        return false;
    }

    @Override
    protected void method_48579(class_332 context, int mouseX, int mouseY, float delta) {
        context.method_25294(method_46426(), method_46427(), method_46426() + field_22758, method_46427() + field_22759, 0xFF000000);
        context.method_49601(method_46426(), method_46427(), field_22758, field_22759, method_25370() ? 0xFFFFFFFF : 0xFFA0A0A0);
        // Drawn wrapped with no cursor, selection or scrolling, unlike Minecraft's edit box.
        context.method_51440(field_39507, class_2561.method_43470(text), method_46426() + 4, method_46427() + 4, field_22758 - 8, 0xFFE0E0E0);
    }

    public static class Builder {
        private int x;
        private int y;

        public Builder method_71508(int x) {
            this.x = x;
            return this;
        }

        public Builder method_71512(int y) {
            this.y = y;
            return this;
        }

        public class_7529 method_71509(class_327 font, int width, int height, class_2561 message) {
            return new class_7529(font, x, y, width, height, message);
        }
    }
}
