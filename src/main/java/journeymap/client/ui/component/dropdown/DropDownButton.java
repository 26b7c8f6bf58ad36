/*
 * A button whose press opens a DropDownPane popup listing its items at the button's x. Picking an
 * item relabels the button, closes the popup and calls the press action with that item. The button
 * and pane share the item list, the selection and paneScreen, which holds the open popup and is
 * cleared when it closes. setSelectedId changes only the shown item and runs no action.
 */
package journeymap.client.ui.component.dropdown;

import java.util.ArrayList;
import java.util.List;

import journeymap.client.render.draw.DrawUtil;
import journeymap.client.ui.component.buttons.Button;
import journeymap.client.ui.component.popupscreenbutton.PopupButtonScreen;

import net.minecraft.class_11909;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_327;
import net.minecraft.class_332;

/**
 * A button showing the chosen item; pressing it opens a pane listing the items under it. Choosing an item
 * shows it, closes the pane and runs the button's action with the item as the pressed button.
 */
public class DropDownButton extends Button implements SelectableParent {
    protected List<DropDownItem> items = new ArrayList<>();
    protected DropDownItem selected;
    protected boolean scaleButtonWidth = true;
    protected int buttonBuffer = 14;
    protected int paneWidth;
    protected DropDownPane paneScreen;
    private boolean defaultStyle = true;
    private boolean drawBackground = true;
    private boolean renderSolidBackground = false;

    public DropDownButton(String label, class_4241 onPress) {
        // Starts as wide as the label plus 14 px, leaving room for the marker drawn near the right
        // edge; setItems may widen it.
        super(class_310.method_1551().field_1772.method_1727(label) + 14, 20, label, onPress);
    }

    public void setItems(List<DropDownItem> items) {
        this.items = items;
        if (scaleButtonWidth) {
            // Width becomes the wider of the widest item and the label, plus buttonBuffer: items
            // of 60 and 80 px with a 50 px label give 94. An empty list uses the label width.
            int widest = items.stream().mapToInt(DropDownItem::method_25368).max().orElse(0);
            method_25358(Math.max(widest, class_310.method_1551().field_1772.method_27525(method_25369())) + buttonBuffer);
        }
    }

    public void setSelectedId(Object id) {
        // Takes the first item whose id equals the given one; with no match the selection stays as
        // it was.
        items.stream().filter(item -> item.getId().equals(id)).findFirst().ifPresent(this::show);
    }

    public DropDownItem getSelected() {
        return selected;
    }

    @Override
    public void setSelected(DropDownItem item) {
        show(item);
        // The pane is closed and cleared before the action runs.
        if (paneScreen != null) {
            paneScreen.method_25419();
            paneScreen = null;
        }
        field_22767.onPress(item);
    }

    private void show(DropDownItem item) {
        this.selected = item;
        method_25355(class_2561.method_43470(item.getLabel()));
    }

    public void setDefaultStyle(boolean defaultStyle) {
        this.defaultStyle = defaultStyle;
    }

    public void setDrawBackground(boolean drawBackground) {
        this.drawBackground = drawBackground;
    }

    public void setRenderSolidBackground(boolean renderSolidBackground) {
        this.renderSolidBackground = renderSolidBackground;
    }

    @Override
    public void method_25306() {
        // Each press builds a new pane, so it lists the items as they are at that moment.
        paneScreen = new DropDownPane();
        paneScreen.display();
    }

    @Override
    protected void method_48579(class_332 context, int mouseX, int mouseY, float delta) {
        int x = method_46426();
        int y = method_46427();
        class_327 font = class_310.method_1551().field_1772;
        if (defaultStyle) {
            super.method_48579(context, mouseX, mouseY, delta);
        } else {
            if (drawBackground) {
                DrawUtil.drawRectangle(context, x, y, field_22758, field_22759, field_22762 ? 0x606060 : 0x202020, 0.8f);
            }
            // An image item shows its image in a square inset 2 px, in place of the label.
            if (selected instanceof ImageDropDownItem image) {
                image.drawImage(context, x + 2, y + 2, field_22759 - 4, field_22759 - 4, field_22765);
            } else {
                context.method_51439(font, method_25369(), x + 4, y + (field_22759 - font.field_2000) / 2, 0xFFFFFFFF, true);
            }
        }
        // The marker is drawn 10 px from the right edge in every style.
        context.method_51433(font, "\u25bc", x + field_22758 - 10, y + (field_22759 - font.field_2000) / 2, 0xFFFFFFFF, true);
    }

    /**
     * The open list of items, just under the button (or over it when there is no room below). A click
     * beside the items closes it.
     */
    public class DropDownPane extends PopupButtonScreen<DropDownItem> {

        DropDownPane() {
            super(DropDownButton.this.method_25369());
            setOnClosed(item -> {
            });
        }

        @Override
        protected void method_25426() {
            layout.method_52735(0);
            for (DropDownItem item : items) {
                // Each item takes paneWidth when it is set, and otherwise at least the button's
                // width, so the list is never narrower than the button.
                item.method_25358(paneWidth > 0 ? paneWidth : Math.max(item.method_25368(), DropDownButton.this.method_25368()));
                method_37063(layout.method_52736(item));
            }
            method_48640();
        }

        public void setPaneWidth(int width) {
            items.forEach(item -> item.method_25358(width));
            method_48640();
        }

        @Override
        protected void method_48640() {
            layout.method_48222();
            // Example: below = 200, pane 80 high, screen 240 high: 280 > 240, so the pane goes
            // above, ending at the button's top.
            int below = DropDownButton.this.method_55443();
            layout.method_48229(DropDownButton.this.method_46426(),
                    below + layout.method_25364() > field_22790 ? DropDownButton.this.method_46427() - layout.method_25364() : below);
        }

        @Override
        public boolean method_25402(class_11909 event, boolean doubled) {
            // A click that no item takes closes the pane and clears paneScreen; true is returned
            // either way.
            if (!super.method_25402(event, doubled)) {
                paneScreen = null;
                method_25419();
            }
            return true;
        }

        @Override
        public void method_25420(class_332 graphics, int mouseX, int mouseY, float partialTick) {
            // Fills the whole item column, opaque when renderSolidBackground is set and at 70%
            // otherwise.
            DrawUtil.drawRectangle(graphics, layout.method_46426(), layout.method_46427(), layout.method_25368(), layout.method_25364(), 0x000000,
                    renderSolidBackground ? 1f : 0.7f);
        }
    }
}
