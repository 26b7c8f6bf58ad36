// Stand-in for Minecraft's StatusEffectInstance (class_1293): an effect on an entity.
package net.minecraft;

/**
 * Only holds its values: nothing counts the duration down, unlike Minecraft's instance, which
 * ticks it.
 */
public class class_1293 {
    private final class_6880<class_1291> field_5896;
    private final int field_5895;
    private final int field_5893;
    private final boolean field_5892;
    private final boolean field_5890;
    private final boolean field_5889;

    public class_1293(class_6880<class_1291> effect, int duration, int amplifier, boolean ambient, boolean showParticles, boolean showIcon) {
        this.field_5896 = effect;
        this.field_5895 = duration;
        this.field_5893 = amplifier;
        this.field_5892 = ambient;
        this.field_5890 = showParticles;
        this.field_5889 = showIcon;
    }

    public class_6880<class_1291> method_5579() { return field_5896; }
    public boolean method_5591() { return field_5892; }
    public boolean method_5592() { return field_5889; }

    @Override
    public String toString() { return field_5896.comp_349() + " x" + (field_5893 + 1) + ", " + field_5895 + " ticks"; }
}
