// Stand-in for Minecraft's Entity (class_1297): UUID, world and position.
package net.minecraft;

import java.util.UUID;

public abstract class class_1297 {
    private final UUID uuid;
    private final class_1937 world;
    private class_243 pos = class_243.field_1353;

    /**
     * The UUID comes from the caller; Minecraft's Entity draws it at random.
     */
    protected class_1297(class_1937 world, UUID uuid) {
        this.world = world;
        this.uuid = uuid;
    }

    public UUID method_5667() { return uuid; }
    public String method_5845() { return uuid.toString(); }
    public class_1937 method_73183() { return world; }
    public class_243 method_73189() { return pos; }
    public void method_5814(double x, double y, double z) { pos = new class_243(x, y, z); }
    public class_2338 method_24515() { return class_2338.method_49637(pos.field_1352, pos.field_1351, pos.field_1350); }
    public class_1923 method_31476() { return new class_1923(method_24515()); }
}
