// Stand-in for Minecraft's MatrixStack (class_4587): translate/scale entries, counting push/pop.
package net.minecraft;

import java.util.ArrayDeque;
import java.util.Deque;


public class class_4587 {
    /** Each entry: translate x, y, z and scale x, y, z. */
    private final Deque<double[]> field_20898 = new ArrayDeque<>();
    public int pushCount;
    public int popCount;

    public class_4587() {
        field_20898.push(new double[]{0, 0, 0, 1, 1, 1});
    }

    public void method_22903() {
        field_20898.push(field_20898.peek().clone());
        pushCount++;
    }

    public void method_22909() {
        if (field_20898.size() <= 1) throw new IllegalStateException("Pose stack popped more than pushed");
        field_20898.pop();
        popCount++;
    }

    public void method_22904(double x, double y, double z) {
        double[] e = field_20898.peek();
        e[0] += e[3] * x;
        e[1] += e[4] * y;
        e[2] += e[5] * z;
    }

    public void method_22905(float x, float y, float z) {
        double[] e = field_20898.peek();
        e[3] *= x;
        e[4] *= y;
        e[5] *= z;
    }

    public int depth() { return field_20898.size() - 1; }

    public double transformX(double x) {
        double[] e = field_20898.peek();
        return e[0] + e[3] * x;
    }

    public double transformY(double y) {
        double[] e = field_20898.peek();
        return e[1] + e[4] * y;
    }

    public double scaleX() { return field_20898.peek()[3]; }
    public double scaleY() { return field_20898.peek()[4]; }
}
