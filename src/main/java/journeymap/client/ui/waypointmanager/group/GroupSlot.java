/*
 * A row in the waypoint group list. It shows a delete button, an edit button and an enable toggle,
 * then the group name and its waypoint count, and it sends clicks to the GroupSlotActions it was
 * built with. The constructor builds the tooltip text once, and init rebuilds the row layout from
 * the group's current state. Each render records the row bounds that renderTransferStatus later
 * reuses. The group whose guid matches WaypointGroupStore.ALL gets empty spacers instead of
 * buttons and is never struck through, and slot equality follows the group's guid.
 */
package journeymap.client.ui.waypointmanager.group;

import com.google.common.base.MoreObjects;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicBoolean;

import journeymap.api.v2.common.event.common.WaypointGroupEvent;
import journeymap.api.v2.common.tuple.Tuple2;
import journeymap.api.v2.common.waypoint.WaypointGroup;
import journeymap.client.Constants;
import journeymap.client.JourneymapClient;
import journeymap.client.render.draw.DrawUtil;
import journeymap.client.texture.TextureCache;
import journeymap.client.ui.component.Slot;
import journeymap.client.ui.component.buttons.BasicImageButton;
import journeymap.client.ui.component.popupscreenbutton.ImagePopupButton;
import journeymap.client.ui.component.widgets.ColoredStringWidget;
import journeymap.client.ui.option.SlotMetadata;
import journeymap.client.ui.waypointmanager.ManagerSlot;
import journeymap.common.waypoint.WaypointGroupStore;

import net.minecraft.class_11905;
import net.minecraft.class_11908;
import net.minecraft.class_11909;
import net.minecraft.class_124;
import net.minecraft.class_156;
import net.minecraft.class_2561;
import net.minecraft.class_2583;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_4185;
import net.minecraft.class_5481;
import net.minecraft.class_7843;
import net.minecraft.class_7847;
import net.minecraft.class_7852;
import net.minecraft.class_7919;
import net.minecraft.class_8133;
import net.minecraft.class_8667;

import org.jetbrains.annotations.NotNull;

public class GroupSlot extends ManagerSlot {
    /**
     * Set by a non-right click that lands inside the row, or from outside through setSelected;
     * while true, render paints a full-alpha highlight.
     */
    boolean selected = false;

    protected final GroupSlotActions actions;
    private final WaypointGroup group;
    /**
     * True only for the group whose guid equals WaypointGroupStore.ALL; init gives that row
     * spacers instead of its buttons.
     */
    private final boolean isAll;
    private class_8667 layout = class_8667.method_52742();
    /**
     * Bounds from the last render, read by renderTransferStatus; until the first render x and y
     * are 0 and width and height are the constructor values.
     */
    private int x;
    private int y;
    private int width;
    private int height;
    private ToolTipMeta tooltips;

    public GroupSlot(WaypointGroup group, int width, int height, GroupSlotActions actions) {
        super();
        this.group = group;
        this.width = width;
        this.height = height;
        // The tooltip is built only here, so its waypoint count reflects the group at
        // construction, while init re-reads the count each time it runs.
        buildTooltips();
        this.isAll = WaypointGroupStore.ALL.getGuid().equals(group.getGuid());
        this.actions = actions;
    }

    @Override
    public int compareTo (@NotNull ManagerSlot o){
        // Every slot compares equal, so ordering adds no rule of its own among group rows.
        return 0;
    }

    @Override
    public boolean method_25400 (class_11905 event) {
        // Returning false leaves the event unconsumed, as the key handler below also does.
        return false;
    }

    @Override
    public boolean method_25404 (class_11908 event) {
        return false;
    }

    @Override
    public Collection<SlotMetadata<GroupSlot>> getMetadata () {
        return List.of();
    }

    @Override
    public List<? extends Slot> getChildSlots (int listWidth, int columnWidth) {
        return new ArrayList<>();
    }

    @Override
    public void setEnabled (boolean enabled) {
    }

    @Override
    public SlotMetadata getLastPressed () {
        return null;
    }

    @Override
    public SlotMetadata getCurrentTooltip () {
        return null;
    }

    @Override
    public SlotMetadata getCurrentTooltip (int mouseX, int mouseY) {
        // The flag is held in an AtomicBoolean because the visitor lambda cannot assign a local.
        // It turns false when any button child reports true from method_49606, and then no group
        // tooltip is returned.
        AtomicBoolean showTooltip = new AtomicBoolean(true);
        layout.method_48206(w -> {
            if (w instanceof class_4185) {
                var button = (class_4185) w;
                if (button.method_49606()) {
                    showTooltip.set(false);
                }
            }
        });
        return showTooltip.get() ? this.tooltips : null;
    }

    @Override
    public int getColumnWidth () {
        return 0;
    }

    @Override
    public boolean contains (SlotMetadata slotMetadata) {
        return false;
    }

    protected boolean canEdit () {
        // Editing is allowed unless the actions report a read-only scope; init uses this to switch
        // off the delete and edit buttons, but not the enable toggle.
        return !this.actions.isReadOnlyScope();
    }

    @Override
    public void repositionElements () {
        // Children are arranged first, then class_7843.method_48634 places the arranged layout
        // within the slot's rectangle from method_48202.
        layout.method_48222();
        class_7843.method_48634(layout, method_48202());
    }

    @Override
    public void init () {
        var font = class_310.method_1551().field_1772;
        var count = group.getWaypointIds().size();
        var name = WaypointGroupStore.displayName(group);
        // A fresh layout on each run keeps repeated init calls from stacking widgets; the spacing
        // of 1 separates every child.
        layout = class_8667.method_52742();
        layout.method_52735(1);
        boolean canEdit = this.canEdit();

        // The ALL row gets a 14x14 spacer in place of each of its three buttons, one here and two
        // below, so its name and count columns line up with the other rows.
        if (isAll) {
            layout.method_52736(new class_7852(14, 14));
        }
        else {
            // Confirming the popup calls deleteGroup with the popup's result.
            var deleteButton = layout
                    .method_52736(new ImagePopupButton<>(14, 14, TextureCache.X_OUTLINE_SPRITE, class_124.field_1061.method_532(), class_2561
                            .method_43471("jm.waypoint.delete_group.label"), () -> new DeleteConfirmGroupPopup(group), this::deleteGroup));
            deleteButton.method_47400(class_7919.method_47407(class_2561.method_43471("jm.waypoint.delete_group.label")));
            deleteButton.field_22763 = canEdit;
        }

        if (isAll) {
            layout.method_52736(new class_7852(14, 14));
            layout.method_52736(new class_7852(14, 14));
        }
        else {
            // The edit popup is given a callback that does nothing, so this button's result is not
            // acted on here.
            var editButton = layout
                    .method_52736(new ImagePopupButton<WaypointGroupEvent>(14, 14, TextureCache.OPTIONS_SPRITE, class_2561.method_43471("jm.waypoint.group.edit.label"),
                            () -> new EditGroupPopup(class_2561.method_43471("jm.waypoint.group.edit.label"), group), g -> {
                    }));
            editButton.method_47400(class_7919.method_47407(class_2561.method_43471("jm.waypoint.group.edit.label")));
            editButton.field_22763 = canEdit;

            // The power icon is tinted green when the group is enabled and red when not. A 10x10
            // texture offset by 2 sits centred in the 14x14 button, since (14 - 10) / 2 = 2, and
            // clicks go to onEnable.
            var enableButton = layout.method_52736(new BasicImageButton(14, 14, TextureCache.POWER_SPRITE, group.isEnabled() ? 0x00FF00 : 0xFF0000, this::onEnable, getEnabledComponent(group.isEnabled())))
                    .setTexWidth(10).setTexHeight(10).setXOffset(2).setYOffset(2);
            enableButton.method_47400(class_7919.method_47407(getEnabledComponent(group.isEnabled())));
        }
        // The name column is fixed to the width of eight X characters, so the count starts at the
        // same place on every row.
        var nameWidth = font.method_1727("XXXXXXXX");
        var nameComponent = class_2561.method_43470(name);
        // Only a disabled group that is not ALL is drawn grey (0x808080) and struck through, and
        // only while the disableStrikeThrough property is off.
        if (!isAll && !group.isEnabled() && !JourneymapClient.getInstance().getWaypointProperties().disableStrikeThrough.get()) {

            var disabledStyle = class_2583.field_24360.method_36139(0x808080).method_36140(true);
            nameComponent = nameComponent.method_27661().method_27696(disabledStyle).method_27661();
        }
        var nameWidget = layout
                .method_52737(new ColoredStringWidget(nameComponent, nameWidth, font).alignLeft(), class_7847.method_46481().method_46474());
        nameWidget.method_25358(nameWidth);

        // The count column is sized to three zeros and aligned right.
        layout.method_52738(new ColoredStringWidget(class_2561.method_43470(String.format("%s", count)), font.method_1727("000"), font).alignRight(),
                class_7847::method_46474);

        repositionElements();
    }

    private void onEnable (class_4185 button) {
        actions.toggleEnabled(group);
    }

    /**
     * The label names the action a click will take, so an enabled group shows the disable text.
     */
    private class_2561 getEnabledComponent (boolean enabled) {
        return enabled ? class_2561.method_43471("jm.waypoint.disable_group") : class_2561.method_43471("jm.waypoint.enable_group");
    }

    @Override
    public class_8133 getLayout () {
        return layout;
    }

    private void buildTooltips () {
        var tooltip = new ArrayList<class_5481>();
        tooltip.add(class_5481.method_30747(WaypointGroupStore.displayName(group), class_2583.field_24360.method_27706(class_124.field_1075)));
        if (group.getDescription() != null) {
            String desc = group.getDescription();
            // Only the global description key is translated; any other description is shown
            // exactly as stored.
            String displayDesc = "jm.waypoint.groups.global.description".equals(desc) ? Constants.getString(desc) : desc;
            tooltip.add(class_5481.method_30747(displayDesc, class_2583.field_24360.method_27706(class_124.field_1068)));
        }
        tooltip.add(class_5481.method_30747(Constants.getString("jm.waypoint.group.edit.waypoints", group
                .getWaypointIds()
                .size()), class_2583.field_24360.method_27706(class_124.field_1060)));
        // The tag line is added only for a non-null, non-empty tag, while the ID line is always
        // added last.
        if (group.getTag() != null && !group.getTag().isEmpty()) {
            tooltip.add(class_5481.method_30747(Constants.getString("jm.waypoint.group.edit.tag", group.getTag()), class_2583.field_24360.method_27706(class_124.field_1060)));
        }
        tooltip.add(class_5481.method_30747(Constants.getString("jm.waypoint.group.edit.id", group.getGuid()), class_2583.field_24360.method_27706(class_124.field_1078)));
        this.tooltips = new ToolTipMeta(tooltip);
    }

    protected void deleteGroup (Tuple2<Boolean, Boolean> tuple2) {
        // Only the second flag of the popup result is passed on to delete; the first is not read
        // here.
        actions.delete(group, tuple2.b());
    }

    @Override
    public void method_25343 (class_332 graphics, int mouseX, int mouseY, boolean hovered, float partialTicks) {
        // These bounds are stored for renderTransferStatus, which takes no position arguments of
        // its own.
        this.x = method_73380();
        this.y = method_73382();
        this.width = method_73387();
        this.height = method_73384();

        // Reposition layout
        layout.method_46421(x + 1);
        // Children start 1 pixel in from the row's top-left corner.
        layout.method_46419(y + 1);

        // draw group background
        var color = hovered ? backgroundHover : background;
        // Hover draws at full alpha and otherwise at 0.4. The border below uses this value
        // doubled, which gives 0.8 or 2.
        var alpha = hovered ? 1F : 0.4f;
        DrawUtil.drawRectangle(graphics, x, y, this.width, this.height, color, alpha);

        if (selected) {
            // A selected row is covered with the hover colour at full alpha, whether or not it is
            // hovered.
            DrawUtil.drawRectangle(graphics, x, y, this.width, this.height, this.backgroundHover, 1F);

        }

        // draw children widgets
        layout.method_48206(w -> w.method_25394(graphics, mouseX, mouseY, partialTicks));

        // draw group color border
        if (group.colorOverride() && group.getColor() != null) {
            // Only groups with a colour override and a non-null colour get this border, which
            // starts one pixel outside the row's top and left edges.
            outline(graphics, x - 1, y - 1, this.width + 1, this.height + 1, group.getColor(), alpha * 2);
        }
    }

    public void renderTransferStatus (class_332 graphics, boolean transferable) {
        int color = transferable
                ? 0x00FF00
                : 0xFF0000;
        // Tints the row green when transferable and red otherwise at 0.4 alpha, over the bounds
        // stored by the last render.
        DrawUtil.drawRectangle(graphics, x, y, this.width, this.height, color, 0.4f);
    }

    /**
     * Click to select group, double-click to edit
     */
    public boolean mouseClicked (double mouseX, double mouseY, int button) {
        long ms = class_156.method_658();
        // Example: a left click at 1000 ms stores the time. A left click at 1200 ms gives 200 <
        // 250 with the same button, so doubleclick is true and the group is edited. A different
        // button, or a gap of 250 ms or more, starts over.
        this.doubleclick = ms - lastClickTime < 250 && lastClickButton == button;
        // A single non-right click sets the selection from whether the point is inside the row and
        // returns that; right clicks never change the selection.
        if (button != 1 && !this.doubleclick) {
            selected = this.method_25405(mouseX, mouseY);
            lastClickTime = ms;
            lastClickButton = button;
            return selected;
        }
        if (doubleclick) {
            // A quick repeat of any button, the right button included, opens editing.
            actions.edit(this.group);
        }
        lastClickTime = ms;
        lastClickButton = button;
        return true;
    }

    public boolean mouseReleased (double mouseX, double mouseY, int button) {
        // A release counts as handled exactly when the row is selected.
        return selected;
    }

    public void setSelected (boolean selected) {
        this.selected = selected;
    }

    public boolean method_25403 (class_11909 event, double dragX, double dragY) {
        return super.method_25403(event, dragX, dragY);
    }

    public WaypointGroup getGroup () {
        return group;
    }

    public String toString () {
        return MoreObjects.toStringHelper(this).add("group", group.getName()).toString();
    }

    public boolean equals (Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        GroupSlot groupSlot = (GroupSlot) o;
        // Two slots are equal when their groups share a guid, whatever the other group fields
        // hold.
        return Objects.equals(group.getGuid(), groupSlot.group.getGuid());
    }

    public int hashCode () {
        return Objects.hash(group);
    }
}
