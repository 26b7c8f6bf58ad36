// Stand-in for Minecraft's TextColor (class_5251): an RGB colour of a text style.
package net.minecraft;

public final class class_5251 {
    private final int field_24364;

    private class_5251(int rgb) { this.field_24364 = rgb & 0xFFFFFF; }
    public static class_5251 method_27717(int rgb) { return new class_5251(rgb); }

    public static class_5251 method_27718(class_124 formatting) {
        Integer c = formatting.method_532();
        return c == null ? null : new class_5251(c);
    }

    public int method_27716() { return field_24364; }

    @Override
    public boolean equals(Object o) { return o instanceof class_5251 c && c.field_24364 == field_24364; }

    @Override
    public int hashCode() { return field_24364; }

    /**
     * Colours made from a formatting print as hex here, while Minecraft's text colour prints the
     * formatting's name.
     */
    @Override
    public String toString() { return String.format("#%06X", field_24364); }
}
