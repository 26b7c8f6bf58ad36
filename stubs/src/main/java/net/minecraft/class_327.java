// Stand-in for Minecraft's TextRenderer (class_327): a fixed-width font, 6 by 9 pixels.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;


public class class_327 {
    public static final int CHAR_WIDTH = 6;
    public final int field_2000 = 9;

    /**
     * Width is six pixels per code point, while the game adds up each glyph's own advance, so text
     * measures and wraps differently.
     */
    public int method_1727(String text) {
        return text == null ? 0 : text.codePointCount(0, text.length()) * CHAR_WIDTH;
    }

    public int method_27525(class_2561 text) { return method_1727(text.getString()); }
    public int method_30880(class_5481 text) { return method_1727(class_5481.asString(text)); }

    public String method_27523(String text, int width) {
        int n = Math.max(0, width / CHAR_WIDTH);
        return text.codePointCount(0, text.length()) <= n ? text : text.substring(0, text.offsetByCodePoints(0, n));
    }

    public List<class_5481> method_1728(class_2561 text, int width) {
        List<class_5481> lines = new ArrayList<>();
        class_2583 style = text.method_10866();
        for (String paragraph : text.getString().split("\n", -1)) {
            StringBuilder line = new StringBuilder();
            for (String word : paragraph.split(" ")) {
                String candidate = line.isEmpty() ? word : line + " " + word;
                if (method_1727(candidate) <= width) {
                    line.setLength(0);
                    line.append(candidate);
                    continue;
                }
                if (!line.isEmpty()) lines.add(class_5481.method_30747(line.toString(), style));
                line.setLength(0);
                while (method_1727(word) > width && width >= CHAR_WIDTH) {
                    String head = method_27523(word, width);
                    lines.add(class_5481.method_30747(head, style));
                    word = word.substring(head.length());
                }
                line.append(word);
            }
            lines.add(class_5481.method_30747(line.toString(), style));
        }
        return lines;
    }
}
