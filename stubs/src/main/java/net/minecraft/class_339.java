// Stand-in for Minecraft's ClickableWidget (class_339): a positioned widget with a message (a tooltip is taken, not shown).
package net.minecraft;

import java.util.function.Consumer;

public abstract class class_339 implements class_4068, class_364, class_8021 {
    private int field_22760;
    private int field_22761;
    protected int field_22758;
    protected int field_22759;
    private class_2561 field_22754;
    protected boolean field_22762;
    public boolean field_22763 = true;
    public boolean field_22764 = true;
    protected float field_22765 = 1.0F;
    private boolean field_22756;

    public class_339(int x, int y, int width, int height, class_2561 message) {
        this.field_22760 = x;
        this.field_22761 = y;
        this.field_22758 = width;
        this.field_22759 = height;
        this.field_22754 = message;
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        if (!field_22764) return;
        field_22762 = mouseX >= field_22760 && mouseY >= field_22761 && mouseX < field_22760 + field_22758 && mouseY < field_22761 + field_22759;
        method_48579(context, mouseX, mouseY, delta);
    }

    protected abstract void method_48579(class_332 context, int mouseX, int mouseY, float delta);

    public void method_25348(class_11909 event, boolean doubled) {
    }

    protected boolean method_25351(int button) { return button == 0; }

    protected boolean method_25361(double mouseX, double mouseY) {
        return field_22763 && field_22764 && mouseX >= field_22760 && mouseY >= field_22761
                && mouseX < field_22760 + field_22758 && mouseY < field_22761 + field_22759;
    }

    @Override
    public boolean method_25402(class_11909 event, boolean doubled) {
        // No click sound is played here, unlike Minecraft, which plays one before calling the
        // click handler.
        if (method_25351(event.button()) && method_25361(event.comp_4798(), event.comp_4799())) {
            method_25348(event, doubled);
            return true;
        }
        return false;
    }

    @Override
    public boolean method_25405(double mouseX, double mouseY) { return method_25361(mouseX, mouseY); }

    @Override
    public void method_46421(int x) { this.field_22760 = x; }

    @Override
    public void method_46419(int y) { this.field_22761 = y; }

    @Override
    public int method_46426() { return field_22760; }

    @Override
    public int method_46427() { return field_22761; }

    @Override
    public int method_25368() { return field_22758; }

    @Override
    public int method_25364() { return field_22759; }

    public int method_55442() { return field_22760 + field_22758; }
    public int method_55443() { return field_22761 + field_22759; }
    public void method_25358(int width) { this.field_22758 = width; }
    public void method_53533(int height) { this.field_22759 = height; }
    public void method_25355(class_2561 message) { this.field_22754 = message; }
    public class_2561 method_25369() { return field_22754; }
    public void method_47400(class_7919 tooltip) { }
    public boolean method_49606() { return field_22762; }

    @Override
    public void method_25365(boolean focused) { this.field_22756 = focused; }

    public boolean method_25370() { return field_22756; }

    @Override
    public class_8030 method_48202() { return new class_8030(field_22760, field_22761, field_22758, field_22759); }

    @Override
    public void method_48206(Consumer<class_339> consumer) { consumer.accept(this); }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "['" + (field_22754 == null ? "" : field_22754.getString()) + "' @" + field_22760 + "," + field_22761
                + " " + field_22758 + "x" + field_22759 + (field_22763 ? "" : " inactive") + (field_22764 ? "" : " hidden") + "]";
    }
}
