// Stand-in for Minecraft's Screen (class_437): title, children, drawables; built on first open.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;


public class class_437 implements class_4069, class_4068 {
    protected final class_2561 field_22785;
    private final List<class_364> field_22786 = new ArrayList<>();
    private final List<class_4068> field_33816 = new ArrayList<>();
    protected class_310 field_22787;
    protected class_327 field_22793;
    public int field_22789;
    public int field_22790;
    private boolean field_42156;
    private class_364 focused;
    private boolean dragging;

    protected class_437(class_2561 title) { this.field_22785 = title; }
    public class_2561 method_25440() { return field_22785; }

    public final void method_25423(class_310 client, int width, int height) {
        this.field_22787 = client;
        this.field_22793 = client.field_1772;
        this.field_22789 = width;
        this.field_22790 = height;
        // No initial focus is chosen after the first init here, unlike Minecraft's Screen, and
        // nothing is narrated.
        if (!field_42156) {
            method_25426();
        } else {
            method_48640();
        }
        this.field_42156 = true;
    }

    protected void method_41843() {
        method_37067();
        method_25426();
    }

    protected void method_25426() {
    }

    protected void method_48640() {
    }

    public void method_25393() {
    }

    public void method_25432() {
    }

    public void method_25419() { field_22787.method_1507(null); }
    public boolean method_25422() { return true; }

    protected <T extends class_364 & class_4068> T method_37063(T child) {
        field_33816.add(child);
        field_22786.add(child);
        return child;
    }

    protected <T extends class_4068> T method_37060(T drawable) {
        field_33816.add(drawable);
        return drawable;
    }

    protected <T extends class_364> T method_25429(T child) {
        field_22786.add(child);
        return child;
    }

    protected void method_37066(class_364 child) {
        field_22786.remove(child);
        field_33816.remove(child);
        if (focused == child) focused = null;
    }

    protected void method_37067() {
        field_22786.clear();
        field_33816.clear();
        focused = null;
    }

    @Override
    public List<? extends class_364> method_25396() { return field_22786; }

    @Override
    public class_364 method_25399() { return focused; }

    @Override
    public void method_25395(class_364 element) {
        if (focused != null && focused != element) focused.method_25365(false);
        this.focused = element;
        if (element != null) element.method_25365(true);
    }

    protected void method_48265(class_364 element) { method_25395(element); }

    @Override
    public boolean method_25397() { return dragging; }

    @Override
    public void method_25398(boolean dragging) { this.dragging = dragging; }

    @Override
    public void method_25365(boolean focused) {
    }

    @Override
    public class_8030 method_48202() { return new class_8030(0, 0, field_22789, field_22790); }

    /**
     * Only Escape is handled before keys go to the focused child; Minecraft's Screen also moves
     * focus with Tab and the arrow keys.
     */
    @Override
    public boolean method_25404(class_11908 event) {
        if (event.comp_4795() == 256 && method_25422()) {
            method_25419();
            return true;
        }
        return class_4069.super.method_25404(event);
    }

    /**
     * The background here is always one translucent dark fill over the whole screen, unlike
     * Minecraft, which blurs the world or draws the panorama.
     */
    public void method_25420(class_332 context, int mouseX, int mouseY, float delta) {
        context.method_25294(0, 0, field_22789, field_22790, 0xC0101010);
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        method_25420(context, mouseX, mouseY, delta);
        for (class_4068 d : List.copyOf(field_33816)) d.method_25394(context, mouseX, mouseY, delta);
    }

    @Override
    public String toString() { return getClass().getSimpleName() + "['" + field_22785.getString() + "']"; }
}
