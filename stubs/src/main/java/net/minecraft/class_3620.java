// Stand-in for Minecraft's MapColor (class_3620): a block's flat map colour.
package net.minecraft;

/**
 * Only seven colours exist in this stub and none has an id, while Minecraft's MapColor defines
 * many more.
 */
public final class class_3620 {
    public static final class_3620 field_16008 = new class_3620(0x000000);
    public static final class_3620 field_15999 = new class_3620(0x7FB238);
    public static final class_3620 field_15986 = new class_3620(0xF7E9A3);
    public static final class_3620 field_16002 = new class_3620(0xFF0000);
    public static final class_3620 field_16000 = new class_3620(0x976D4D);
    public static final class_3620 field_16023 = new class_3620(0x707070);
    public static final class_3620 field_16019 = new class_3620(0x4040FF);
    public final int field_16011;

    private class_3620(int color) {
        this.field_16011 = color;
    }
}
