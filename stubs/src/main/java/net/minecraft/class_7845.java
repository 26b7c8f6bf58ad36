// Stand-in for Minecraft's GridWidget (class_7845): widgets in rows and columns.
package net.minecraft;

public class class_7845 extends class_7838 {
    private final class_7847 mainPositioner = class_7847.method_46481();
    private int rowSpacing;
    private int columnSpacing;

    public class_7845() { this(0, 0); }
    public class_7845(int x, int y) { super(x, y, 0, 0); }

    public <T extends class_8021> T method_46452(T widget, int row, int column) {
        return method_46453(widget, row, column, mainPositioner.method_46478());
    }

    public <T extends class_8021> T method_46453(T widget, int row, int column, class_7847 positioner) {
        cells.add(new Cell(widget, positioner, row, column));
        return widget;
    }

    public class_7845 method_48635(int spacing) {
        this.columnSpacing = spacing;
        return this;
    }

    public class_7845 method_48636(int spacing) {
        this.rowSpacing = spacing;
        return this;
    }

    public class_7845 method_48637(int spacing) { return method_48635(spacing).method_48636(spacing); }

    @Override
    public void method_48222() {
        refreshNested();
        int rows = cells.stream().mapToInt(Cell::row).max().orElse(-1) + 1;
        int cols = cells.stream().mapToInt(Cell::column).max().orElse(-1) + 1;
        int[] colW = new int[cols];
        int[] rowH = new int[rows];
        for (Cell c : cells) {
            colW[c.column()] = Math.max(colW[c.column()], c.widget().method_25368());
            rowH[c.row()] = Math.max(rowH[c.row()], c.widget().method_25364());
        }
        int[] colX = new int[cols];
        int[] rowY = new int[rows];
        for (int i = 1; i < cols; i++) colX[i] = colX[i - 1] + colW[i - 1] + columnSpacing;
        for (int i = 1; i < rows; i++) rowY[i] = rowY[i - 1] + rowH[i - 1] + rowSpacing;
        for (Cell c : cells) {
            c.positioner().place(c.widget(), method_46426() + colX[c.column()], method_46427() + rowY[c.row()], colW[c.column()], rowH[c.row()]);
        }
        this.width = cols == 0 ? 0 : colX[cols - 1] + colW[cols - 1];
        this.height = rows == 0 ? 0 : rowY[rows - 1] + rowH[rows - 1];
    }
}
