// Stand-in for Minecraft's MutableText (class_5250): a literal or translated text (%s, %n$s).
package net.minecraft;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;


/**
 * Translated text is rebuilt from the language table on each call, and a key with no entry is used
 * as the format string.
 */
public class class_5250 implements class_2561 {
    private final String literal;
    private final String key;
    private final Object[] args;
    private final List<class_2561> field_39006 = new ArrayList<>();
    private class_2583 field_39007 = class_2583.field_24360;

    class_5250(String literal, String key, Object[] args) {
        this.literal = literal;
        this.key = key;
        this.args = args;
    }

    private String content() {
        if (key == null) return literal;
        Matcher m = Pattern.compile("%%|%(?:(\\p{Nd}*)\\$)?s").matcher(class_2477.method_10517().method_4679(key));
        StringBuilder out = new StringBuilder();
        int next = 0;
        while (m.find()) {
            String arg = m.group().equals("%%") ? "%" : arg(m.group(1) == null ? next++ : Integer.parseInt(m.group(1)) - 1);
            m.appendReplacement(out, Matcher.quoteReplacement(arg));
        }
        return m.appendTail(out).toString();
    }

    private String arg(int index) {
        if (index < 0 || index >= args.length) return "";
        Object a = args[index];
        return a instanceof class_2561 t ? t.getString() : String.valueOf(a);
    }

    @Override
    public String getString() {
        StringBuilder sb = new StringBuilder(content());
        field_39006.forEach(s -> sb.append(s.getString()));
        return sb.toString();
    }

    @Override
    public class_2583 method_10866() { return field_39007; }

    @Override
    public class_5250 method_27661() {
        class_5250 copy = new class_5250(literal, key, args);
        copy.field_39007 = field_39007;
        copy.field_39006.addAll(field_39006);
        return copy;
    }

    public class_5250 method_10862(class_2583 style) {
        this.field_39007 = style;
        return this;
    }

    public class_5250 method_27696(class_2583 styleOverride) {
        return method_10862(styleOverride.method_27702(field_39007));
    }

    public class_5250 method_27692(class_124 formatting) { return method_10862(field_39007.method_27706(formatting)); }

    public class_5250 method_27695(class_124... formattings) {
        return method_10862(field_39007.method_27705(formattings));
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof class_5250 t && java.util.Objects.equals(literal, t.literal) && java.util.Objects.equals(key, t.key)
                && Arrays.equals(args, t.args) && field_39007.equals(t.field_39007) && field_39006.equals(t.field_39006);
    }

    @Override
    public int hashCode() {
        return java.util.Objects.hash(literal, key, Arrays.hashCode(args), field_39007, field_39006);
    }

    /**
     * Gives the plain flattened string here, while Minecraft's mutable text prints a debug form
     * with its content, siblings and style.
     */
    @Override
    public String toString() { return getString(); }
}
