package journeymap.client.ui.component.dropdown;

import journeymap.client.ui.component.buttons.Button;

import net.minecraft.class_310;

/**
 * One choice of a drop-down: an id and a label. Pressing it reports it to its parent, then runs its own action.
 */
public class DropDownItem extends Button {
    protected final SelectableParent parent;
    private final Object id;
    private final String label;

    public DropDownItem(SelectableParent parent, Object id, String label) {
        this(parent, id, label, class_310.method_1551().field_1772.method_1727(label) + 8, 16, b -> {
        });
    }

    protected DropDownItem(SelectableParent parent, Object id, String label, int width, int height, class_4241 onPress) {
        super(width, height, label, onPress);
        this.parent = parent;
        this.id = id;
        this.label = label;
    }

    public Object getId() {
        return id;
    }

    public String getLabel() {
        return label;
    }

    @Override
    public void method_25306() {
        parent.setSelected(this);
        super.method_25306();
    }
}
