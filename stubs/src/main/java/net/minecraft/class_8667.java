// Stand-in for Minecraft's DirectionalLayoutWidget (class_8667): a row or column of widgets.
package net.minecraft;

import java.util.function.Consumer;

public class class_8667 extends class_7838 {
    private final boolean horizontal;
    private final class_7847 mainPositioner = class_7847.method_46481();
    private int spacing;

    private class_8667(boolean horizontal) {
        super(0, 0, 0, 0);
        this.horizontal = horizontal;
    }

    public static class_8667 method_52742() { return new class_8667(true); }
    public static class_8667 method_52741() { return new class_8667(false); }

    public class_8667 method_52735(int spacing) {
        this.spacing = spacing;
        return this;
    }

    public class_7847 method_52740() { return mainPositioner; }
    public class_7847 method_52739() { return mainPositioner.method_46478(); }
    public <T extends class_8021> T method_52736(T widget) { return method_52737(widget, method_52739()); }

    public <T extends class_8021> T method_52737(T widget, class_7847 positioner) {
        cells.add(new Cell(widget, positioner, 0, cells.size()));
        return widget;
    }

    public <T extends class_8021> T method_52738(T widget, Consumer<class_7847> positionerSetup) {
        class_7847 p = method_52739();
        positionerSetup.accept(p);
        return method_52737(widget, p);
    }

    @Override
    public void method_48222() {
        refreshNested();
        int cross = 0;
        int along = 0;
        for (Cell c : cells) {
            cross = Math.max(cross, horizontal ? c.widget().method_25364() : c.widget().method_25368());
        }
        for (Cell c : cells) {
            if (along > 0) along += spacing;
            int size = horizontal ? c.widget().method_25368() : c.widget().method_25364();
            if (horizontal) {
                c.positioner().place(c.widget(), method_46426() + along, method_46427(), size, cross);
            } else {
                c.positioner().place(c.widget(), method_46426(), method_46427() + along, cross, size);
            }
            along += size;
        }
        this.width = horizontal ? along : cross;
        this.height = horizontal ? cross : along;
    }
}
