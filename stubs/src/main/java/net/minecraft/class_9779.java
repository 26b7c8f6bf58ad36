// Stand-in for Minecraft's RenderTickCounter (class_9779): progress between ticks.
package net.minecraft;

public interface class_9779 {
    class_9779 field_51956 = new class_9780(1.0F);

    float method_60636();

    float method_60637(boolean ignoreFreeze);

    // Stand-in for RenderTickCounter.Constant (class_9779.class_9780): a fixed tick progress.
    class class_9780 implements class_9779 {
        private final float field_51957;

        public class_9780(float value) { this.field_51957 = value; }

        @Override
        public float method_60636() { return field_51957; }

        @Override
        public float method_60637(boolean ignoreFreeze) { return field_51957; }
    }
}
