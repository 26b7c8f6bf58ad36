// Stand-in for Minecraft's WorldSavePath (class_5218): a path in a world's save folder.
package net.minecraft;

public final class class_5218 {
    /** The world folder itself. */
    public static final class_5218 field_24188 = new class_5218(".");

    private final String field_24189;

    public class_5218(String relativePath) { this.field_24189 = relativePath; }
    public String method_27423() { return field_24189; }
}
