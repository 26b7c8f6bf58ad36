// Stand-in for Minecraft's Style (class_2583): colour and format flags; null means "inherit".
package net.minecraft;

import java.util.Arrays;
import java.util.List;


/**
 * Carries only colour and the five format flags; the real Style also holds click and hover events,
 * insertion text and font, which this stub drops, so method_27702 inherits just these six.
 */
public final class class_2583 {
    public static final class_2583 field_24360 = new class_2583(null, null, null, null, null, null);

    final class_5251 field_11855;
    final Boolean field_11856;
    final Boolean field_11852;
    final Boolean field_11851;
    final Boolean field_11857;
    final Boolean field_11861;

    private class_2583(class_5251 color, Boolean bold, Boolean italic, Boolean underlined, Boolean strikethrough, Boolean obfuscated) {
        this.field_11855 = color;
        this.field_11856 = bold;
        this.field_11852 = italic;
        this.field_11851 = underlined;
        this.field_11857 = strikethrough;
        this.field_11861 = obfuscated;
    }

    public class_5251 method_10973() { return field_11855; }

    public class_2583 method_27703(class_5251 color) {
        return new class_2583(color, field_11856, field_11852, field_11851, field_11857, field_11861);
    }

    public class_2583 method_10977(class_124 color) {
        return method_27703(color == null ? null : class_5251.method_27718(color));
    }

    public class_2583 method_36139(int rgb) { return method_27703(class_5251.method_27717(rgb)); }

    public class_2583 method_10982(Boolean bold) {
        return new class_2583(field_11855, bold, field_11852, field_11851, field_11857, field_11861);
    }

    public class_2583 method_10978(Boolean italic) {
        return new class_2583(field_11855, field_11856, italic, field_11851, field_11857, field_11861);
    }

    public class_2583 method_30938(Boolean underline) {
        return new class_2583(field_11855, field_11856, field_11852, underline, field_11857, field_11861);
    }

    public class_2583 method_36140(Boolean strikethrough) {
        return new class_2583(field_11855, field_11856, field_11852, field_11851, strikethrough, field_11861);
    }

    public class_2583 method_36141(Boolean obfuscated) {
        return new class_2583(field_11855, field_11856, field_11852, field_11851, field_11857, obfuscated);
    }

    public class_2583 method_27706(class_124 formatting) {
        return switch (formatting) {
            case field_1051 -> method_36141(true);
            case field_1067 -> method_10982(true);
            case field_1055 -> method_36140(true);
            case field_1073 -> method_30938(true);
            case field_1056 -> method_10978(true);
            case field_1070 -> field_24360;
            default -> method_10977(formatting);
        };
    }

    public class_2583 method_27705(class_124... formattings) {
        class_2583 s = this;
        for (class_124 f : formattings) s = s.method_27706(f);
        return s;
    }

    public class_2583 method_27702(class_2583 parent) {
        return new class_2583(field_11855 != null ? field_11855 : parent.field_11855,
                field_11856 != null ? field_11856 : parent.field_11856,
                field_11852 != null ? field_11852 : parent.field_11852,
                field_11851 != null ? field_11851 : parent.field_11851,
                field_11857 != null ? field_11857 : parent.field_11857,
                field_11861 != null ? field_11861 : parent.field_11861);
    }

    private List<Object> values() {
        return Arrays.asList(field_11855, field_11856, field_11852, field_11851, field_11857, field_11861);
    }

    @Override
    public boolean equals(Object o) { return o instanceof class_2583 s && values().equals(s.values()); }

    @Override
    public int hashCode() { return values().hashCode(); }

    @Override
    public String toString() {
        return "Style{color=" + field_11855 + ", bold=" + field_11856 + ", italic=" + field_11852 + ", underlined=" + field_11851
                + ", strikethrough=" + field_11857 + ", obfuscated=" + field_11861 + "}";
    }
}
