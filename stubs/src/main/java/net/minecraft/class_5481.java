// Stand-in for Minecraft's OrderedText (class_5481): styled code points handed to a visitor.
package net.minecraft;

import java.util.List;

@FunctionalInterface
public interface class_5481 {

    boolean accept(class_5224 visitor);

    static class_5481 method_30747(String text, class_2583 style) {
        return visitor -> {
            int i = 0;
            for (int cp : text.codePoints().toArray()) {
                // The index counts code points here, while Minecraft passes the char index, which
                // steps by two over a surrogate pair.
                if (!visitor.accept(i++, style, cp)) return false;
            }
            return true;
        };
    }

    static class_5481 method_34909(class_5481... parts) { return method_30742(List.of(parts)); }

    static class_5481 method_30742(List<class_5481> parts) {
        return visitor -> {
            for (class_5481 p : parts) {
                if (!p.accept(visitor)) return false;
            }
            return true;
        };
    }

    /** Stand-in helper: the plain characters. */
    static String asString(class_5481 text) {
        StringBuilder sb = new StringBuilder();
        text.accept((i, s, cp) -> {
            sb.appendCodePoint(cp);
            return true;
        });
        return sb.toString();
    }
}
