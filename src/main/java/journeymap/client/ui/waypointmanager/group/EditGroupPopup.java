/*
 * Edits or creates a waypoint group in a popup and reports the result as a WaypointGroupEvent. The
 * constructors seed pending values from the group, and method_25426 builds the controls, wiring
 * each one to a setter that only updates those pending fields. save() then copies the pending
 * fields onto the group, updates the default_group display setting and returns a create or update
 * event. Deletion goes through DeleteConfirmGroupPopup, whose answer deleteGroup handles by
 * removing the group from the backend, firing a delete event and closing this popup. Icons are
 * chosen with either an image selection screen or a dropdown, depending on how many waypoint icons
 * are known.
 */
package journeymap.client.ui.waypointmanager.group;

import java.awt.Color;
import java.util.ArrayList;
import java.util.List;

import journeymap.api.client.waypoint.ClientWaypointFactoryImpl;
import journeymap.api.v2.common.event.common.WaypointGroupEvent;
import journeymap.api.v2.common.tuple.Tuple2;
import journeymap.api.v2.common.waypoint.WaypointGroup;
import journeymap.client.Constants;
import journeymap.client.JourneymapClient;
import journeymap.client.texture.TextureCache;
import journeymap.client.ui.component.TextBox;
import journeymap.client.ui.component.buttons.CheckBox;
import journeymap.client.ui.component.dropdown.DropDownButton;
import journeymap.client.ui.component.dropdown.DropDownItem;
import journeymap.client.ui.component.dropdown.ImageDropDownItem;
import journeymap.client.ui.component.dropdown.SelectableParent;
import journeymap.client.ui.component.popupscreenbutton.PopupButton;
import journeymap.client.ui.component.popupscreenbutton.PopupButtonScreen;
import journeymap.client.ui.component.popupscreenbutton.colorpicker.ColorPickerButton;
import journeymap.client.ui.component.popupscreenbutton.colorpicker.ColorPickerScreen;
import journeymap.client.ui.component.popupscreenbutton.imageselect.ImageSelectButton;
import journeymap.client.ui.component.popupscreenbutton.imageselect.ImageSelectionScreen;
import journeymap.client.ui.waypointmanager.DescriptionPopup;
import journeymap.client.waypoint.WaypointHandler;
import journeymap.common.waypoint.WaypointGroupEventManager;
import journeymap.common.waypoint.WaypointGroupStore;
import journeymap.common.waypoint.WaypointScope;
import journeymap.common.waypoint.WaypointStore;

import net.minecraft.class_11908;
import net.minecraft.class_124;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_332;
import net.minecraft.class_4185;
import net.minecraft.class_5244;
import net.minecraft.class_5250;
import net.minecraft.class_7842;
import net.minecraft.class_7845;
import net.minecraft.class_7847;
import net.minecraft.class_7919;
import net.minecraft.class_7940;
import net.minecraft.class_8667;

public class EditGroupPopup extends PopupButtonScreen<WaypointGroupEvent> implements SelectableParent {

    private TextBox nameTextBox, tagTextBox;
    /**
     * Fallback color for the picker and the icon previews when the group has none; Color(20, 20,
     * 20).getRGB() gives the opaque ARGB value 0xFF141414.
     */
    protected static Integer defaultGroupColor = new Color(20, 20, 20).getRGB();
    private final WaypointGroup group;

    /**
     * Set by deleteGroup so that renderPopupScreen closes this popup if it is still the shown
     * screen.
     */
    private boolean closeOnDelete = false;
    /**
     * Null until a color is picked; save writes it to the group only when it is set and the color
     * override is on.
     */
    private Integer color;
    private Boolean colorOverride, iconOverride;
    /**
     * isNew is set only by the single-argument constructor; it makes save build a create event
     * instead of an update event, and it keeps the delete button's flag false.
     */
    private boolean showOnLocatorBar = false, isNew = false;
    private boolean enabled = true;
    /**
     * Filled from the current default group in method_25426, so it is non-null by the time save
     * can run.
     */
    private Boolean isDefault;

    private List<DropDownItem> iconDropDownItems;
    private DropDownButton iconDropDown;
    private ImageSelectButton<ImageSelectionScreen.Response> imageSelectButton;

    /**
     * Null until an icon is chosen; save applies it only when the icon override is on.
     */
    private class_2960 iconLocation;

    /**
     * The checkbox values are seeded from the group so that save writes back unchanged values when
     * the boxes are never touched or not shown.
     */
    public EditGroupPopup(class_2561 title, WaypointGroup group) {
        super(title);
        this.group = group;
        this.colorOverride = group.colorOverride();
        this.iconOverride = group.iconOverride();
        this.enabled = group.isEnabled();
        this.showOnLocatorBar = group.isShowOnLocatorBar();
        setOnClosed(g -> {
        });
    }

    public EditGroupPopup(class_2561 title) {
        // Builds a blank group with an empty name; save refuses empty names, so a name must be
        // typed before anything is stored.
        this(title, ClientWaypointFactoryImpl.instance.createWaypointGroup(""));
        this.isNew = true;
    }

    @Override
    protected void method_25426() {
        this.nameTextBox = new TextBox(WaypointGroupStore.displayName(group), field_22793, 120, 20);
        this.tagTextBox = new TextBox(group.getTag(), field_22793, 50, 20);
        tagTextBox.method_1880(6);

        CheckBox colorOverride = new CheckBox(Constants.getString("jm.waypoint.edit_group.color_override"), group.colorOverride(), this::setColorOverride);
        colorOverride.method_47400(class_7919.method_47407(class_2561.method_43471("jm.waypoint.edit_group.color_override.tooltip")));
        CheckBox iconOverride = new CheckBox(Constants.getString("jm.waypoint.edit_group.icon_override"), group.iconOverride(), this::setIconOverride);
        iconOverride.method_47400(class_7919.method_47407(class_2561.method_43471("jm.waypoint.edit_group.icon_override.tooltip")));

        CheckBox showOnLocatorBar = new CheckBox(Constants.getString("jm.waypoint.edit_group.locator_bar"), group.isShowOnLocatorBar(), this::showOnLocatorBar);
        showOnLocatorBar.method_47400(class_7919.method_47407(class_2561.method_43471("jm.waypoint.edit_group.locator_bar.tooltip")));

        // Default group checkbox
        boolean currentlyDefault = WaypointGroupStore.getNewWaypointDefaultGroup().getGuid().equals(group.getGuid());
        // Seeds the pending default flag, so an untouched checkbox keeps the current default
        // choice in save.
        this.isDefault = currentlyDefault;
        CheckBox defaultCheckbox = new CheckBox(Constants.getString("jm.waypoint.edit_group.default"), currentlyDefault, this::setIsDefault);
        defaultCheckbox.method_47400(class_7919.method_47407(class_2561.method_43471("jm.waypoint.edit_group.default.tooltip")));

        iconDropDownItems = buildIconDropdownItems();

        layout.method_52735(4).method_52740().method_46467();
        layout.method_52736(new class_7940(field_22785.method_27661().method_27692(class_124.field_1067), this.field_22793).method_48984(150).method_48981(true));

        // The built-in DEFAULT group counts as locked even when its own flag is not set, so it
        // takes the same branch: a red locked label, method_1888(false) on both text boxes, and no
        // icon or description controls.
        boolean locked = group.isLocked() || WaypointGroupStore.DEFAULT.getGuid().equals(group.getGuid());
        if (locked) {
            tagTextBox.method_1888(false);
            nameTextBox.method_1888(false);
            class_7842 lockedText = layout.method_52736(new class_7842(class_2561.method_43471("jm.waypoint.edit_group.locked").method_27661().method_27692(class_124.field_1061), field_22793));
            lockedText.method_47400(class_7919.method_47407(class_2561.method_43471("jm.waypoint.edit_group.locked.tooltip")));
        } else {
            this.method_48265(nameTextBox);
        }

        // Enabled checkbox
        layout.method_52736(enabledCheckbox());

        // Colors
        class_8667 colors = class_8667.method_52742();
        colors.method_52735(6);
        // initGroupColor is captured once here, so the picker, the image button and every new
        // selection screen start from the group's stored color even after another color is picked
        // in this popup.
        Integer initGroupColor = group.getColor() == null ? defaultGroupColor : group.getColor();
        colors.method_52736(new ColorPickerButton(20, 20, () -> initGroupColor, this::setColor));
        colors.method_52738(colorOverride, class_7847::method_46474);
        // The locator bar checkbox is added only when displayOnLocatorBar is on in the waypoint
        // properties; otherwise save writes back the value seeded from the group.
        if (JourneymapClient.getInstance().getWaypointProperties().displayOnLocatorBar.get()) {
            colors.method_52738(showOnLocatorBar, class_7847::method_46474);
        }

        // icons
        class_8667 iconLayout = class_8667.method_52742();
        iconLayout.method_52735(6);
        // A previously chosen iconLocation wins over the group's stored icon, both for the button
        // and for each new selection screen, so reopening the screen shows the last pick.
        this.imageSelectButton = new ImageSelectButton<>(20, 20, 16, 16, this.iconLocation != null ? this.iconLocation : group.getIconIdentifier(), initGroupColor, class_2561.method_43471("jm.waypoint.icon.select"),
                () -> new ImageSelectionScreen(class_2561.method_43471("jm.waypoint.icon.select"), this.iconLocation != null ? this.iconLocation : group.getIconIdentifier(),
                        TextureCache.waypointIconMap.keySet().stream().toList(), initGroupColor),
                this::onIconUpdate);
        this.imageSelectButton.method_47400(class_7919.method_47407(class_2561.method_43471("jm.waypoint.icon.select.tooltip")));

        this.iconDropDown = new DropDownButton("", this::onIconUpdate);
        iconDropDown.setItems(iconDropDownItems);
        iconDropDown.setDefaultStyle(false);
        iconDropDown.setDrawBackground(false);
        // Rewrites the ui/img part of the stored icon id before selecting, e.g. ns:ui/img/a.png
        // becomes ns:textures/waypoint/icon/a.png; an id without ui/img is used as is.
        iconDropDown.setSelectedId(group.getIconIdentifier().toString().replace("ui/img", "textures/waypoint/icon"));
        iconDropDown.setRenderSolidBackground(true);

        // With more than four known icons the image selection button is placed, otherwise the
        // dropdown, so five icons give the button; both are built either way because the icon and
        // color callbacks touch both.
        if (TextureCache.waypointIconMap.size() > 4) {
            iconLayout.method_52738(imageSelectButton, class_7847::method_46474);
        } else {
            iconLayout.method_52738(iconDropDown, class_7847::method_46474);
        }
        iconLayout.method_52738(iconOverride, class_7847::method_46474);

        // other buttons
        class_8667 bottomButtons = class_8667.method_52742();
        class_7845 locGridLayout = new class_7845();
        locGridLayout.method_48635(6);
        locGridLayout.method_48636(4);

        bottomButtons.method_52735(6);
        // The delete button opens the confirmation popup and passes its answer to deleteGroup.
        PopupButton<Tuple2<Boolean, Boolean>> deleteButton = bottomButtons.method_52736(new PopupButton<>(field_22793.method_1727(Constants.getString("jm.common.delete")) + 10, 0, class_2561.method_43471("jm.common.delete"), () -> new DeleteConfirmGroupPopup(group), this::deleteGroup));
        boolean isNative = WaypointGroupStore.isNative(group);
        // field_22764 is true only for existing groups that are native or unlocked: a new group
        // gets false, a locked native group true, and a locked non-native group false.
        deleteButton.field_22764 = !isNew && (isNative || !group.isLocked());
        bottomButtons.method_52736(class_4185.method_46430(class_2561.method_43471("jm.waypoint.save"), b -> save()).method_46432(this.field_22793.method_27525(class_5244.field_41873) + 10).method_46431());
        bottomButtons.method_52736(class_4185.method_46430(class_5244.field_24335, b -> super.method_25419()).method_46432(this.field_22793.method_27525(class_5244.field_24335) + 10).method_46431());

        locGridLayout.method_46452(new class_7842(class_2561.method_43471("jm.waypoint.name").method_27661().method_27692(class_124.field_1075).method_27692(class_124.field_1073), this.field_22793), 0, 0);
        class_7842 tagLabel = locGridLayout.method_46452(new class_7842(class_2561.method_43471("jm.waypoint.edit_group.tag").method_27661().method_27692(class_124.field_1075).method_27692(class_124.field_1073), this.field_22793), 0, 1);
        tagLabel.method_47400(class_7919.method_47407(class_2561.method_43471("jm.waypoint.edit_group.tag.tooltip")));
        locGridLayout.method_46452(nameTextBox, 1, 0);
        locGridLayout.method_46452(tagTextBox, 1, 1);

        layout.method_52736(locGridLayout);
        // Default group checkbox — hidden for other native groups and for locked groups
        boolean isNativeDefault = WaypointGroupStore.DEFAULT.getGuid().equals(group.getGuid());
        boolean isOtherNative = WaypointGroupStore.isNative(group) && !isNativeDefault;
        // Examples: DEFAULT gives true even when locked, another native group gives false, and an
        // unlocked custom group gives true while a locked one gives false. When the row is hidden,
        // save still runs with the seeded isDefault value.
        boolean showDefault = !isOtherNative && (isNativeDefault || !group.isLocked());
        if (showDefault) {
            class_8667 defaultRow = class_8667.method_52742();
            defaultRow.method_52735(6);
            defaultRow.method_52738(defaultCheckbox, class_7847::method_46474);
            layout.method_52736(defaultRow);
        }

        layout.method_52736(colors);
        // Locked groups get no icon row or description button, so iconLocation stays null and save
        // leaves the group's icon as it is.
        if (!locked) {
            layout.method_52736(iconLayout);
        }
        if (!locked) {
            class_5250 descLabel = class_2561.method_43471("jm.waypoint.description.button");
            // The description popup starts from the stored description, and its result goes to
            // onDescriptionSaved.
            layout.method_52736(new PopupButton<String>(
                field_22793.method_27525(descLabel) + 20, 20, descLabel,
                () -> new DescriptionPopup(group.getDescription()),
                this::onDescriptionSaved));
        }
        layout.method_52736(bottomButtons);

        // Each child the layout visits is handed to method_37063.
        layout.method_48206(child -> {
            this.method_37063(child);
        });

        this.method_48640();
    }

    private void onIconUpdate(class_4185 b) {
        // Dropdown callback: parses the selected item's id string back into a location with
        // method_60654 and keeps it as the pending icon.
        iconLocation = class_2960.method_60654(iconDropDown.getSelected().getId().toString());
    }

    private void onIconUpdate(ImageSelectionScreen.Response response) {
        // A cancelled selection changes nothing; an accepted one also takes the screen's color as
        // the pending group color, so picking an icon can change the saved color when the color
        // override is on.
        if (!response.cancelled()) {
            this.setColor(response.color());
            this.imageSelectButton.setLocation(response.identifier());
            this.imageSelectButton.setColor(response.color());
            this.iconLocation = response.identifier();
        }
    }

    private void deleteGroup(Tuple2<Boolean, Boolean> tuple) {
        if (!tuple.a()) return; // not confirmed
        boolean deleteWaypoints = tuple.b();
        // Uses the active scope, falling back to the backend's default scope when none is active.
        WaypointScope scope = WaypointStore.getInstance().getActiveScope();
        if (scope == null)
            scope = WaypointHandler.getInstance().getBackend().getDefaultScope();

        // The backend delete comes before the delete event, and both get the same deleteWaypoints
        // flag.
        WaypointHandler.getInstance().getBackend().deleteGroup(scope, group.getGuid(), deleteWaypoints);
        WaypointGroupEventManager.deleteGroupEvent(group, deleteWaypoints);
        // The flag is set before the close call so that renderPopupScreen can finish closing this
        // popup if it is still the current screen afterwards.
        this.closeOnDelete = true;
        super.method_25419();
    }

    private void setColorOverride(class_4185 b) {
        this.colorOverride = ((CheckBox)b).getToggled();
    }

    private void setIconOverride(class_4185 b) {
        this.iconOverride = ((CheckBox)b).getToggled();
    }

    private void showOnLocatorBar(class_4185 b) {
        this.showOnLocatorBar = ((CheckBox) b).getToggled();
    }

    private void setIsDefault(class_4185 b) {
        this.isDefault = ((CheckBox) b).getToggled();
    }

    private void setColor(ColorPickerScreen.ColorPickerResponse colorPickerResponse) {
        // A cancelled picker leaves the pending color untouched.
        if (!colorPickerResponse.canceled()) {
            setColor(colorPickerResponse.color());
        }
    }

    private void setColor(int color) {
        this.color = color;
        // Also retints every dropdown item so the preview follows the chosen color; the cast
        // relies on buildIconDropdownItems creating only ImageDropDownItem entries, and the list
        // exists once method_25426 has run.
        iconDropDownItems.forEach(item ->
                ((ImageDropDownItem)item).setColor(color));
    }

    @Override
    protected void renderPopupScreen(class_332 graphics, int mouseX, int mouseY, float partialTick) {
        super.renderPopupScreen(graphics, mouseX, mouseY, partialTick);
        // Checked on each render: once deleteGroup has set closeOnDelete and this popup is still
        // minecraft.field_1755, method_25419 is called again.
        if (this.minecraft.field_1755 == this && closeOnDelete) {
            this.method_25419();
        }
    }

    private CheckBox enabledCheckbox() {
        // A null group counts as enabled.
        boolean enabled = (group == null || group.isEnabled());
        return new CheckBox(Constants.getString("jm.common.enabled"), enabled, b -> setEnabled(((CheckBox) b).getToggled()));
    }

    private void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }


    private void onDescriptionSaved(String desc) {
        if (desc == null) return; // cancelled
        // Null means the description popup was cancelled, and an empty string clears the
        // description to null. The change goes onto the group right away rather than through save.
        group.setDescription(desc.isEmpty() ? null : desc);
    }

    @Override
    public boolean method_25404(class_11908 keyInput) {
        if (keyInput.comp_4795() == 257) { // 257 = Enter
            // Enter triggers save from any field and is always reported as handled, even when an
            // empty name makes save do nothing.
            this.save();
            return true;
        }
        return super.method_25404(keyInput);
    }

    private void save() {
        String name = this.nameTextBox.method_1882();
        // An empty name skips the whole save, leaving the popup open and the group unchanged.
        if (!name.isEmpty()) {
            group.setName(name);
            group.setEnabled(enabled);
            group.setTag(this.tagTextBox.method_1882());
            group.setShowOnLocatorBar(showOnLocatorBar);

            // The icon id is written only when the override is on and an icon was picked, e.g.
            // with the override off the old icon id stays while the override is stored as false.
            if (iconOverride != null) {
                group.setIconOverride(iconOverride);
                if (iconLocation != null && iconOverride) {
                    group.setIconResourceLoctaion(iconLocation);
                }
            }

            if (colorOverride != null) {
                group.setColorOverride(colorOverride);
                // Same pattern for color: a color picked while the override is off is discarded.
                if (color != null && colorOverride) {
                    group.setColor(color);
                }
            }

            if (isDefault != null) {
                // currentDefault falls back to DEFAULT's guid when no default_group setting
                // exists.
                String currentDefault = WaypointGroupStore.getDisplaySetting("default_group",
                        WaypointGroupStore.DEFAULT.getGuid());
                // Ticked makes this group the default; unticked only matters when this group is
                // the current default, which then goes back to DEFAULT, and unticking DEFAULT
                // itself just writes DEFAULT's guid again.
                if (Boolean.TRUE.equals(isDefault)) {
                    WaypointGroupStore.setDisplaySetting("default_group", group.getGuid());
                } else if (group.getGuid().equals(currentDefault)) {
                    WaypointGroupStore.setDisplaySetting("default_group",
                            WaypointGroupStore.DEFAULT.getGuid());
                }
            }

            // The event built by the manager becomes the popup's response.
            WaypointGroupEvent event = isNew ? WaypointGroupEventManager.createGroupEvent(group)
                    : WaypointGroupEventManager.updateGroupEvent(group);

            setResponseAndClose(event);
        }

    }

    private List<DropDownItem> buildIconDropdownItems() {
        List<DropDownItem> list = new ArrayList<>();
        // Keep the group's current icon selectable even if it is not a known waypoint icon
        if (!TextureCache.waypointIconMap.containsKey(group.getIconIdentifier())) {
            class_2960 loc = group.getIconIdentifier();
            if (loc != null) {
                ImageDropDownItem icon = new ImageDropDownItem(this, loc, 16, 16, b -> {}, loc.toString());
                icon.setColor(group.getIconColor());
                list.add(icon);
            }
        }

        TextureCache.waypointIconMap.forEach((p, t) -> {
            ImageDropDownItem icon = new ImageDropDownItem(this, p, 16, 16, b-> {}, p.toString());
            // Known icons are tinted with the group color only when one is set and the override is
            // on; otherwise they get -1, which has all bits set (0xFFFFFFFF).
            icon.setColor(group.getColor() != null && group.colorOverride() ? group.getColor() : -1);
            list.add(icon);
        });

        return list;
    }

    @Override
    public void setSelected(DropDownItem button) {
        // Only image items are forwarded to the dropdown; other item types are ignored.
        if (button instanceof ImageDropDownItem imgButton) {
            iconDropDown.setSelected(imgButton);
        }
    }
}
