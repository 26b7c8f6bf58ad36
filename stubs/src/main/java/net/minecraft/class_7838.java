// Stand-in for Minecraft's WrapperWidget (class_7838): base of the layouts.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

public abstract class class_7838 implements class_8133 {
    protected record Cell(class_8021 widget, class_7847 positioner, int row, int column) {
    }

    protected final List<Cell> cells = new ArrayList<>();
    private int x;
    private int y;
    protected int width;
    protected int height;

    protected class_7838(int x, int y, int width, int height) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }

    @Override
    public void method_46421(int x) {
        int dx = x - this.x;
        this.x = x;
        method_48227(e -> e.method_46421(e.method_46426() + dx));
    }

    @Override
    public void method_46419(int y) {
        int dy = y - this.y;
        this.y = y;
        method_48227(e -> e.method_46419(e.method_46427() + dy));
    }

    @Override
    public int method_46426() { return x; }

    @Override
    public int method_46427() { return y; }

    @Override
    public int method_25368() { return width; }

    @Override
    public int method_25364() { return height; }

    @Override
    public void method_48227(Consumer<class_8021> consumer) { cells.forEach(c -> consumer.accept(c.widget())); }

    protected void refreshNested() {
        cells.forEach(c -> {
            if (c.widget() instanceof class_8133 layout) layout.method_48222();
        });
    }
}
