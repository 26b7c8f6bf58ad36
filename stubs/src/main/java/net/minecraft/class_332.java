// Stand-in for Minecraft's DrawContext (class_332): records draw calls, as placed, in its class_11246.
package net.minecraft;

import java.util.List;
import java.util.stream.Collectors;

public class class_332 {
    private final class_310 field_44656;
    private final class_11246 state;
    private final class_4587 field_44657 = new class_4587();

    public class_332(class_310 client, class_11246 state, int mouseX, int mouseY) {
        this.field_44656 = client;
        this.state = state;
    }

    public class_4587 method_51448() { return field_44657; }
    public int method_51421() { return field_44656.method_22683().method_4486(); }
    public int method_51443() { return field_44656.method_22683().method_4502(); }

    /**
     * Nothing is rendered in this stub: every draw call only appends one formatted text line to
     * the state, unlike Minecraft's DrawContext, which draws to the screen.
     */
    private void record(String kind, String what, int x, int y, int w, int h, int color) {
        state.add(String.format("%s %s @%d,%d %dx%d #%08X", kind, what, x, y, w, h, color));
    }

    public void method_25294(int x1, int y1, int x2, int y2, int color) {
        record("fill", "", Math.min(x1, x2), Math.min(y1, y2), Math.abs(x2 - x1), Math.abs(y2 - y1), color);
    }

    public void method_49601(int x, int y, int width, int height, int color) {
        record("border", "", x, y, width, height, color);
    }

    public void method_52706(class_2960 sprite, int x, int y, int width, int height) {
        method_52706(sprite, x, y, width, height, -1);
    }

    public void method_52706(class_2960 sprite, int x, int y, int width, int height, int color) {
        record("sprite", String.valueOf(sprite), x, y, width, height, color);
    }

    public void method_25290(class_2960 texture, int x, int y, float u, float v, int width, int height, int textureWidth, int textureHeight, int color) {
        record("texture", texture + " uv " + u + "," + v + " of " + textureWidth + "x" + textureHeight, x, y, width, height, color);
    }

    public int method_51433(class_327 font, String text, int x, int y, int color, boolean shadow) {
        if (text == null) return 0;
        record(shadow ? "text+shadow" : "text", "'" + text + "'", x, y, font.method_1727(text), font.field_2000, color);
        return x + font.method_1727(text) + (shadow ? 1 : 0);
    }

    public int method_51439(class_327 font, class_2561 text, int x, int y, int color, boolean shadow) {
        return method_51433(font, text.getString(), x, y, color, shadow);
    }

    public int method_51430(class_327 font, class_5481 text, int x, int y, int color, boolean shadow) {
        return method_51433(font, class_5481.asString(text), x, y, color, shadow);
    }

    public int method_27535(class_327 font, class_2561 text, int x, int y, int color) {
        return method_51439(font, text, x, y, color, true);
    }

    public void method_27534(class_327 font, class_2561 text, int centerX, int y, int color) {
        method_51433(font, text.getString(), centerX - font.method_27525(text) / 2, y, color, true);
    }

    public void method_51440(class_327 font, class_2561 text, int x, int y, int width, int color) {
        for (class_5481 line : font.method_1728(text, width)) {
            method_51430(font, line, x, y, color, false);
            y += font.field_2000;
        }
    }

    public void method_51447(class_327 font, List<? extends class_5481> lines, int x, int y) {
        String text = lines.stream().map(class_5481::asString).collect(Collectors.joining(" | "));
        int width = lines.stream().mapToInt(font::method_30880).max().orElse(0);
        record("tooltip", "'" + text + "'", x + 12, y - 12, width, lines.size() * 10, 0xF0100010);
    }
}
