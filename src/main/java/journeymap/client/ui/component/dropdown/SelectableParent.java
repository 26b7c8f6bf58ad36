package journeymap.client.ui.component.dropdown;

/**
 * Whatever a drop-down item reports its choice to.
 */
public interface SelectableParent {
    void setSelected(DropDownItem item);
}
