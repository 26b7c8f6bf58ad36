package journeymap.client.ui.component.popupscreenbutton;

import java.util.function.Supplier;

import journeymap.client.ui.component.buttons.Button;

import net.minecraft.class_2561;

/**
 * A button that opens a fresh popup each time it is pressed and hands the popup's response to its callback.
 * A height of 0 gives the standard button height.
 */
public class PopupButton<T> extends Button {
    protected final Supplier<? extends PopupButtonScreen<T>> screenSupplier;
    protected final PopupButtonScreen.OnClose<T> onClose;

    public PopupButton(int width, int height, class_2561 message, Supplier<? extends PopupButtonScreen<T>> screenSupplier, PopupButtonScreen.OnClose<T> onClose) {
        super(width, height > 0 ? height : 20, message, b -> ((PopupButton<?>) b).openPopup());
        this.screenSupplier = screenSupplier;
        this.onClose = onClose;
    }

    protected void openPopup() {
        PopupButtonScreen<T> screen = createPopup();
        screen.setOnClosed(this::onResponse);
        screen.display();
    }

    protected PopupButtonScreen<T> createPopup() {
        return screenSupplier.get();
    }

    protected void onResponse(T response) {
        onClose.closed(response);
    }
}
