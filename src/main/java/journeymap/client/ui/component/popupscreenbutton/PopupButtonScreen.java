package journeymap.client.ui.component.popupscreenbutton;

import journeymap.client.render.draw.DrawUtil;

import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_437;
import net.minecraft.class_7843;
import net.minecraft.class_8667;

/**
 * A screen shown over the current one, which stays drawn beneath it. Its widgets go in {@code layout},
 * centred on the screen. It answers with a response: setting one closes it and hands the response to its
 * close callback; closing it any other way answers nothing. Either way the screen beneath comes back (or, when
 * that one was closed meanwhile, the first open one below it).
 */
public abstract class PopupButtonScreen<T> extends class_437 {
    protected final class_310 minecraft = class_310.method_1551();
    protected class_8667 layout = class_8667.method_52741();
    protected OnClose<T> onClose;
    protected T response;
    private class_437 parent;
    private boolean closed;

    protected PopupButtonScreen(class_2561 title) {
        super(title);
    }

    public void setOnClosed(OnClose<T> onClose) {
        this.onClose = onClose;
    }

    /**
     * Opens this popup over whatever screen is open now.
     */
    public void display() {
        this.parent = minecraft.field_1755;
        this.closed = false;
        minecraft.method_1507(this);
    }

    protected void setResponseAndClose(T response) {
        this.response = response;
        onClosed();
    }

    protected void onClosed() {
        onClose.closed(response);
        method_25419();
    }

    /**
     * Goes back to the screen beneath, skipping popups that were closed while this one was open.
     */
    @Override
    public void method_25419() {
        closed = true;
        class_437 beneath = parent;
        while (beneath instanceof PopupButtonScreen<?> popup && popup.closed) {
            beneath = popup.parent;
        }
        minecraft.method_1507(beneath);
    }

    @Override
    protected void method_41843() {
        this.layout = class_8667.method_52741();
        super.method_41843();
    }

    @Override
    protected void method_48640() {
        layout.method_48222();
        class_7843.method_48634(layout, method_48202());
    }

    @Override
    public void method_25394(class_332 graphics, int mouseX, int mouseY, float partialTick) {
        if (parent != null) {
            parent.method_25394(graphics, -1, -1, partialTick);
        }
        renderPopupScreen(graphics, mouseX, mouseY, partialTick);
    }

    protected void renderPopupScreen(class_332 graphics, int mouseX, int mouseY, float partialTick) {
        super.method_25394(graphics, mouseX, mouseY, partialTick);
    }

    /**
     * Dims what lies beneath and draws a panel behind the layout.
     */
    @Override
    public void method_25420(class_332 graphics, int mouseX, int mouseY, float partialTick) {
        DrawUtil.drawRectangle(graphics, 0, 0, field_22789, field_22790, 0x000000, 0.5f);
        DrawUtil.drawRectangle(graphics, layout.method_46426() - 8, layout.method_46427() - 8, layout.method_25368() + 16, layout.method_25364() + 16, 0x101010, 0.9f);
    }

    public interface OnClose<T> {
        void closed(T response);
    }
}
