// Stand-in for Minecraft's LevelSummary (class_34): a saved world's folder and display name.
package net.minecraft;

public class class_34 {
    private final String field_205;
    private final String displayName;

    public class_34(String folderName, String displayName) {
        this.field_205 = folderName;
        this.displayName = displayName;
    }

    public String method_248() { return field_205; }
    public String method_252() { return displayName; }
}
