// Stand-in for Minecraft's DebugHud (class_340): a toggled position/chunk/dimension overlay.
package net.minecraft;

public class class_340 {
    private final class_310 field_2079;
    private boolean field_45988;

    public class_340(class_310 client) { this.field_2079 = client; }
    public boolean method_53536() { return field_45988; }
    public void method_53539() { field_45988 = !field_45988; }

    /**
     * Only three fixed lines are drawn here, unlike Minecraft's debug screen, which shows much
     * more.
     */
    public void method_1846(class_332 context) {
        class_746 player = field_2079.field_1724;
        if (player == null) return;
        class_243 pos = player.method_73189();
        class_1923 chunk = player.method_31476();
        context.method_51433(field_2079.field_1772, String.format("XYZ: %.3f / %.3f / %.3f", pos.field_1352, pos.field_1351, pos.field_1350), 2, 2, 0xFFE0E0E0, false);
        context.method_51433(field_2079.field_1772, "Chunk: " + chunk.field_9181 + " " + chunk.field_9180, 2, 11, 0xFFE0E0E0, false);
        context.method_51433(field_2079.field_1772, "Dimension: " + player.method_73183().method_27983().method_29177(), 2, 20, 0xFFE0E0E0, false);
    }
}
