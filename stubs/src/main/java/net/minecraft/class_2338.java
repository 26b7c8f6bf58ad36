// Stand-in for Minecraft's BlockPos (class_2338): a block position, with the Mutable cursor.
package net.minecraft;

public class class_2338 extends class_2382 {
    public class_2338(int x, int y, int z) { super(x, y, z); }

    public static class_2338 method_49637(double x, double y, double z) {
        return new class_2338((int) Math.floor(x), (int) Math.floor(y), (int) Math.floor(z));
    }

    public static class class_2339 extends class_2338 {
        public class_2339() { this(0, 0, 0); }
        public class_2339(int x, int y, int z) { super(x, y, z); }

        public class_2339 method_10103(int x, int y, int z) {
            field_11175 = x;
            field_11174 = y;
            field_11173 = z;
            return this;
        }

        public class_2339 method_33098(int y) {
            field_11174 = y;
            return this;
        }
    }
}
