// Stand-in for Minecraft's ScreenTexts (class_5244): the common button labels.
package net.minecraft;

public class class_5244 {
    public static final class_2561 field_24335 = class_2561.method_43471("gui.cancel");
    public static final class_2561 field_24336 = class_2561.method_43471("gui.yes");
    public static final class_2561 field_24337 = class_2561.method_43471("gui.no");
    public static final class_2561 field_41873 = class_2561.method_43471("gui.continue");
    public static final class_2561 field_39003 = class_2561.method_43473();
}
