// Stand-in for Minecraft's ProgressScreen (class_435): shows the title of work under way.
package net.minecraft;

public class class_435 extends class_437 {
    private class_2561 field_2541;

    /**
     * The flag is ignored in this stub; Minecraft's screen uses it to close itself when the work
     * finishes.
     */
    public class_435(boolean closeAfterFinished) {
        super(class_5244.field_39003);
    }

    public void method_15412(class_2561 title) { this.field_2541 = title; }

    @Override
    public boolean method_25422() { return false; }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        super.method_25394(context, mouseX, mouseY, delta);
        if (field_2541 != null) {
            context.method_27534(field_22793, field_2541, field_22789 / 2, 70, 0xFFFFFFFF);
        }
    }
}
