/*
 * Screen listing the waypoint groups and waypoints of one scope, filled from view states built by
 * WaypointManagerQueryService. method_25426 builds the widget layout, then method_48640 calls
 * refresh(true), which loads rows into both NotificationPanels. The fields selectedGroupGuid,
 * selectedWaypoints and search feed every query and are written back from its result. A press on a
 * waypoint row starts a drag, tracked through drag events until release, which may transfer the
 * waypoint to the group row under the pointer. Picking a scope sets the store's active scope, and
 * closing resets it to null.
 */
package journeymap.client.ui.waypointmanager;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

import journeymap.api.services.Services;
import journeymap.api.v2.common.event.common.WaypointGroupEvent;
import journeymap.api.v2.common.waypoint.WaypointGroup;
import journeymap.client.JourneymapClient;
import journeymap.client.render.draw.DrawUtil;
import journeymap.client.ui.component.TextBox;
import journeymap.client.ui.component.buttons.Button;
import journeymap.client.ui.component.buttons.CheckBox;
import journeymap.client.ui.component.popupscreenbutton.PopupButton;
import journeymap.client.ui.component.popupscreenbutton.PopupButtonScreen;
import journeymap.client.ui.component.widgets.ColoredStringWidget;
import journeymap.client.ui.waypointmanager.group.EditGroupPopup;
import journeymap.client.ui.waypointmanager.group.GroupSlot;
import journeymap.client.ui.waypointmanager.group.GroupSlotActions;
import journeymap.client.ui.waypointmanager.notification.NotificationPanel;
import journeymap.client.waypoint.WaypointHandler;
import journeymap.client.waypoint.WaypointScopeSnapshotCache;
import journeymap.client.waypoint.WaypointShareTargetsCache;
import journeymap.common.waypoint.WaypointGroupEventManager;
import journeymap.common.waypoint.WaypointGroupImpl;
import journeymap.common.waypoint.WaypointGroupStore;
import journeymap.common.waypoint.WaypointScope;
import journeymap.common.waypoint.WaypointScopeDescriptor;
import journeymap.common.waypoint.WaypointStore;

import net.minecraft.class_11909;
import net.minecraft.class_124;
import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_5250;
import net.minecraft.class_7847;
import net.minecraft.class_7843;
import net.minecraft.class_8133;
import net.minecraft.class_8667;

import org.jetbrains.annotations.NotNull;

/**
 * The waypoint manager: the groups of the chosen scope on the left, the waypoints of the selected group
 * on the right, each list with its sort buttons. Waypoint rows are ticked for Share and Delete, and a
 * row dragged onto a group row moves the waypoint there. Rows are rebuilt from the stores whenever the
 * screen comes back from one of its popups.
 */
public class WaypointManager extends PopupButtonScreen<Boolean> implements GroupSlotActions {
    /**
     * Row height shared by both panels and by each GroupSlot. The widths size both the panels and
     * their rows.
     */
    private static final int ROW_HEIGHT = 20;
    private static final int GROUP_WIDTH = 150;
    private static final int WAYPOINT_WIDTH = 220;
    private static final int LIST_HEIGHT = 160;

    /**
     * The only source of row contents and current sort state.
     */
    private final WaypointManagerQueryService query = new WaypointManagerQueryService();
    /**
     * Selection state that survives refreshes. The query may replace it, for example when no group
     * is selected yet, so refresh writes the result back.
     */
    private String selectedGroupGuid;
    private Set<String> selectedWaypoints = new HashSet<>();
    private String search = "";
    /**
     * The most recent view. tickedWaypoints takes its row order from it.
     */
    private WaypointManagerViewState view;
    private NotificationPanel<GroupSlot> groupPanel;
    private NotificationPanel<WaypointSlot> waypointPanel;
    /**
     * Row picked up by the last press on a row body, or null when nothing is being dragged. dragX
     * and dragY hold the last pointer position.
     */
    private WaypointSlot dragged;
    private double dragX, dragY;

    public WaypointManager() {
        super(class_2561.method_43471("jm.waypoint.manager.title"));
        // No result handling on close; the work is in method_25419.
        setOnClosed(r -> {
        });
    }

    /**
     * The chosen scope is the manager's view alone: once it closes, the map shows the player's own.
     */
    @Override
    public void method_25419() {
        WaypointStore.getInstance().setActiveScope(null);
        super.method_25419();
    }

    /**
     * Opens the manager over the current screen (the key mapping's action).
     */
    public static void open() {
        new WaypointManager().display();
    }

    @Override
    protected void method_25426() {
        layout.method_52735(4).method_52740().method_46467();
        class_8667 header = layout.method_52736(class_8667.method_52742().method_52735(10));
        header.method_52738(new ColoredStringWidget(field_22785.method_27661().method_27695(class_124.field_1075, class_124.field_1073), 150, field_22793), class_7847::method_46474);
        List<WaypointScopeDescriptor> scopes = WaypointHandler.getInstance().getBackend().getAvailableScopes();
        // The selector starts on the current view scope and reports picks through onScopeSelected.
        ScopeSelectorDropDown scopeSelector = new ScopeSelectorDropDown(scopes, scope(), this::onScopeSelected);
        scopeSelector.updateWidth(100);
        // Added only when there is more than one scope to choose from.
        if (scopeSelector.hasMultipleScopes()) {
            header.method_52736(scopeSelector);
        }

        class_8667 columns = layout.method_52736(class_8667.method_52742().method_52735(12));
        class_8667 groupColumn = columns.method_52736(class_8667.method_52741().method_52735(4));
        class_8667 groupSort = groupColumn.method_52736(class_8667.method_52742().method_52735(4));
        groupSort.method_52736(new SortButton("jm.waypoint.manager.sort.name", "name", true));
        groupSort.method_52736(new SortButton("jm.waypoint.manager.sort.count", "count", true));
        groupPanel = groupColumn.method_52736(new NotificationPanel<>(minecraft, GROUP_WIDTH, LIST_HEIGHT, ROW_HEIGHT));
        // Disabled in read-only scopes. The popup's result is ignored because method_48640 reloads
        // all rows when the screen comes back.
        groupColumn.method_52736(new PopupButton<WaypointGroupEvent>(GROUP_WIDTH, 20, class_2561.method_43471("jm.waypoint.manager.new_group"),
                () -> new EditGroupPopup(class_2561.method_43471("jm.waypoint.manager.new_group")), e -> {
        })).field_22763 = !isReadOnlyScope();

        class_8667 waypointColumn = columns.method_52736(class_8667.method_52741().method_52735(4));
        class_8667 waypointSort = waypointColumn.method_52736(class_8667.method_52742().method_52735(4));
        // Starts with the stored search text, so rebuilding the screen keeps what was typed.
        TextBox searchBox = waypointSort.method_52736(new TextBox(search, field_22793, 100, 20));
        searchBox.method_47404(class_2561.method_43471("jm.waypoint.manager.search"));
        // Each edit reloads only the waypoint rows, leaving the group rows as they are.
        searchBox.method_1863(text -> {
            search = text;
            refresh(false);
        });
        waypointSort.method_52736(new SortButton("jm.waypoint.manager.sort.name", "name", false));
        waypointSort.method_52736(new SortButton("jm.waypoint.manager.sort.distance", "dist", false));
        waypointPanel = waypointColumn.method_52736(new NotificationPanel<>(minecraft, WAYPOINT_WIDTH, LIST_HEIGHT, ROW_HEIGHT));
        class_8667 buttons = waypointColumn.method_52736(class_8667.method_52742().method_52735(4));
        buttons.method_52736(new Button(50, 20, class_2561.method_43471("jm.waypoint.share"), b -> share()));
        // Delete follows the read-only rule, while Share stays enabled in any scope.
        buttons.method_52736(new Button(50, 20, class_2561.method_43471("jm.common.delete"), b -> deleteSelected())).field_22763 = !isReadOnlyScope();
        buttons.method_52736(new PopupButton<Boolean>(50, 20, class_2561.method_43471("jm.waypoint.manager.export"), ExportWaypointsPopup::new, r -> {
        }));
        buttons.method_52736(new Button(50, 20, class_2561.method_43471("jm.waypoint.manager.close"), b -> method_25419()));

        // Registers every widget of the layout with the screen so it is drawn and gets input.
        layout.method_48206(child -> {
            method_37063(child);
        });
        // Fills the rows and positions the layout as the last step of setup.
        method_48640();
    }

    /**
     * Coming back from a popup (or a resize) reloads the rows, since the popup may have changed them.
     */
    @Override
    protected void method_48640() {
        // Rows are loaded first, then the layout is arranged and centred in the screen rectangle.
        refresh(true);
        layout.method_48222();
        class_7843.method_48634(layout, method_48202());
    }

    /**
     * Rebuilds the view from the stores: the waypoint rows always, the group rows when asked (a plain
     * group selection keeps the group rows, and with them their double-click timing).
     */
    private void refresh(boolean groups) {
        view = query.buildViewState(new WaypointManagerSelectionSnapshot(selectedGroupGuid, selectedWaypoints, search, null));
        selectedGroupGuid = view.selectedGroupGuid();
        // Takes a mutable copy, because the tick boxes and deleteSelected change the set later.
        selectedWaypoints = new HashSet<>(view.selectedWaypointGuids());
        if (groups) {
            List<GroupSlot> slots = new ArrayList<>();
            for (GroupRowState row : view.groups()) {
                // Each row wraps the store's own group object, so toggle, edit and delete act on
                // that object.
                GroupSlot slot = new GroupSlot(WaypointGroupStore.getInstance().get(row.guid()), GROUP_WIDTH, ROW_HEIGHT, this);
                slot.setSelected(row.guid().equals(selectedGroupGuid));
                slots.add(slot);
            }
            setSlots(groupPanel, slots);
        } else {
            // Keeps the existing GroupSlot objects and only moves the selected flag, so a row's
            // double-click timing carries over.
            groupPanel.getRootSlots().forEach(slot -> slot.setSelected(slot.getGroup().getGuid().equals(selectedGroupGuid)));
        }
        // Waypoint rows are rebuilt on every refresh.
        setSlots(waypointPanel, view.waypoints().stream().map(WaypointSlot::new).toList());
    }

    private <T extends ManagerSlot> void setSlots(NotificationPanel<T> panel, List<T> slots) {
        // The old rows' widgets are removed from the screen before the new rows are set,
        // initialised and registered. Otherwise replaced rows would keep getting input.
        panel.visitSlots(this::method_37066);
        panel.setSlots(slots);
        panel.initSlots();
        panel.visitSlots(widget -> method_25429(widget));
    }

    private WaypointScope scope() {
        return WaypointStore.getInstance().viewScope();
    }

    private void onScopeSelected(WaypointScope scope) {
        WaypointStore.getInstance().setActiveScope(scope);
        // The selection is cleared because its guids belong to the previous scope.
        selectedGroupGuid = null;
        selectedWaypoints.clear();
        if (scope.type().isServer()) {
            // For server scopes, the snapshot cache calls back when data arrives. The refresh is
            // handed to the client thread through minecraft.execute.
            WaypointScopeSnapshotCache.setOnScopeUpdate(scope, () -> minecraft.execute(() -> refresh(true)));
        }
        method_41843();
    }

    /**
     * Pending waypoints are only answered, and global ones only changed by an operator.
     */
    @Override
    public boolean isReadOnlyScope() {
        // PENDING scopes are always read-only. GLOBAL scopes are read-only unless the player is an
        // operator. Every other scope is writable.
        WaypointScope scope = scope();
        return scope.type() == WaypointScope.Type.PENDING
                || scope.type() == WaypointScope.Type.GLOBAL && !Services.COMMON_SERVICE.isOp(minecraft.field_1724);
    }

    @Override
    public void toggleEnabled(WaypointGroup group) {
        // Ignored in read-only scopes. A full refresh follows because the group row shows the
        // enabled state.
        if (!isReadOnlyScope()) {
            group.setEnabled(!group.isEnabled());
            WaypointGroupEventManager.updateGroupEvent(group);
            refresh(true);
        }
    }

    @Override
    public void edit(WaypointGroup group) {
        if (!isReadOnlyScope()) {
            new EditGroupPopup(class_2561.method_43471("jm.waypoint.group.edit.label"), group).display();
        }
    }

    @Override
    public void delete(WaypointGroup group, boolean deleteWaypoints) {
        // The backend deletes in the current scope first. Then the event is sent with the same
        // deleteWaypoints flag, and all rows are rebuilt.
        WaypointHandler.getInstance().getBackend().deleteGroup(scope(), group.getGuid(), deleteWaypoints);
        WaypointGroupEventManager.deleteGroupEvent(group, deleteWaypoints);
        refresh(true);
    }

    /**
     * The ticked waypoints in row order; global waypoints shown over the local ones are left out.
     */
    private List<String> tickedWaypoints() {
        // Keeps the view's row order. Ticked guids missing from the current rows, such as those
        // hidden by the search, are dropped. For example, with {a, g, x} ticked, g global and rows
        // a, g, c, the result is [a].
        return view.waypoints().stream().map(WaypointRowState::guid)
                .filter(selectedWaypoints::contains)
                .filter(guid -> !WaypointStore.getInstance().isGlobalOverlayWaypoint(guid))
                .toList();
    }

    private int tickedGlobalWaypoints() {
        // Counts over every ticked guid, not just the visible rows. The popups get this as the
        // number skipped.
        return (int) selectedWaypoints.stream().filter(WaypointStore.getInstance()::isGlobalOverlayWaypoint).count();
    }

    private void share() {
        List<String> guids = tickedWaypoints();
        int skipped = tickedGlobalWaypoints();
        // The callback is set before the request goes out, so the popup opens once the share
        // targets arrive. The guids and count are captured at the moment of the click.
        WaypointShareTargetsCache.setOnUpdate(() -> new ShareWaypointPopup(guids, skipped, WaypointShareTargetsCache.get()).display());
        JourneymapClient.getInstance().getDispatcher().sendWaypointShareTargetsRequest();
    }

    private void deleteSelected() {
        List<String> guids = tickedWaypoints();
        // The popup is told how many waypoints will be deleted and how many global ones will be
        // skipped.
        DeleteConfirmMultiSelectPopup popup = new DeleteConfirmMultiSelectPopup(guids.size(), tickedGlobalWaypoints());
        popup.setOnClosed(confirmed -> {
            // A null result, as when the popup closes without an answer, counts as not confirmed.
            if (Boolean.TRUE.equals(confirmed)) {
                guids.forEach(guid -> WaypointHandler.getInstance().getBackend().deleteWaypoint(scope(), guid));
                // Deleted guids leave the selection. The rows reload when the screen comes back
                // from the popup.
                selectedWaypoints.removeAll(guids);
            }
        });
        popup.display();
    }

    private boolean canTransfer(WaypointSlot row, GroupSlot target) {
        String groupGuid = target.getGroup().getGuid();
        // A transfer needs a writable scope and a target other than the all-waypoints group. The
        // target must also differ from the waypoint's current group, and the waypoint must not be
        // a global overlay.
        return !isReadOnlyScope()
                && !WaypointGroupStore.ALL.getGuid().equals(groupGuid)
                && !groupGuid.equals(row.row.waypoint().getGroupId())
                && !WaypointStore.getInstance().isGlobalOverlayWaypoint(row.row.guid());
    }

    /**
     * A click on the body of a row (not on one of its buttons) selects a group row (twice opens its
     * editor) or picks up a waypoint row for dragging.
     */
    @Override
    public boolean method_25402(class_11909 event, boolean doubled) {
        double x = event.comp_4798();
        double y = event.comp_4799();
        GroupSlot group = groupPanel.slotAt(x, y);
        WaypointSlot row = waypointPanel.slotAt(x, y);
        // Whether the press hit a row body is decided before super handles the press, from whether
        // any of the row's own widgets is under the pointer.
        boolean groupBody = group != null && !overWidget(group, x, y);
        boolean rowBody = row != null && !overWidget(row, x, y);
        boolean handled = super.method_25402(event, doubled);
        // Selects the group only when the row accepts the click and it is not part of a double
        // click; the row handles the double click itself.
        if (groupBody && group.mouseClicked(x, y, event.button()) && !group.doubleclick) {
            selectedGroupGuid = group.getGroup().getGuid();
            // Uses refresh(false) so the clicked GroupSlot survives and can detect a following
            // second click.
            refresh(false);
        }
        // Records the drag start. Nothing moves until release.
        if (rowBody) {
            dragged = row;
            dragX = x;
            dragY = y;
        }
        // A press on a row body counts as handled even when no widget took it.
        return handled || groupBody || rowBody;
    }

    private static boolean overWidget(ManagerSlot slot, double x, double y) {
        AtomicBoolean over = new AtomicBoolean(false);
        // compareAndSet(false, ...) keeps the value true once any widget reports the pointer over
        // it. The holder is atomic so the lambda can write to it.
        slot.getLayout().method_48206(w -> over.compareAndSet(false, w.method_25405(x, y)));
        return over.get();
    }

    @Override
    public boolean method_25403(class_11909 event, double deltaX, double deltaY) {
        // While a row is dragged, drag events only move the pointer copy and are not passed on.
        if (dragged != null) {
            dragX = event.comp_4798();
            dragY = event.comp_4799();
            return true;
        }
        return super.method_25403(event, deltaX, deltaY);
    }

    @Override
    public boolean method_25406(class_11909 event) {
        WaypointSlot row = dragged;
        // Cleared first, so every release ends the drag whether or not a transfer happens.
        dragged = null;
        if (row != null) {
            GroupSlot target = groupPanel.slotAt(event.comp_4798(), event.comp_4799());
            // A transfer happens only when the row is dropped on a group row that canTransfer
            // allows.
            if (target != null && canTransfer(row, target)) {
                WaypointHandler.getInstance().getBackend().transferWaypoint(scope(), row.row.guid(), target.getGroup().getGuid());
                refresh(true);
            }
        }
        // The release still goes to super after any transfer.
        return super.method_25406(event);
    }

    @Override
    protected void renderPopupScreen(class_332 graphics, int mouseX, int mouseY, float partialTick) {
        super.renderPopupScreen(graphics, mouseX, mouseY, partialTick);
        // The preview appears only while the stored pointer position differs from the row's
        // top-left corner.
        if (dragged != null && (dragX != dragged.method_46426() || dragY != dragged.method_46427())) {
            GroupSlot target = groupPanel.slotAt(dragX, dragY);
            if (target != null) {
                // The group row under the pointer shows whether the drop would be accepted.
                target.renderTransferStatus(graphics, canTransfer(dragged, target));
            }
            // The dragged row's name follows the pointer, 8 pixels to its right.
            graphics.method_51439(field_22793, class_2561.method_43470(dragged.row.name()), (int) dragX + 8, (int) dragY, 0xFFFFFFFF, true);
        }
        for (NotificationPanel<?> panel : List.of(groupPanel, waypointPanel)) {
            // A panel's last tooltip is shown 15 pixels below the pointer. This happens only while
            // the pointer is over that panel and more than hoverDelay milliseconds have passed
            // since lastTooltipTime.
            if (panel.lastTooltip != null && panel.method_19355(mouseX, mouseY).isPresent()
                    && System.currentTimeMillis() - panel.lastTooltipTime > panel.hoverDelay) {
                graphics.method_51447(field_22793, panel.lastTooltip, mouseX, mouseY + 15);
            }
        }
    }

    /**
     * Sorts the group rows (by the group store's display settings) or the waypoint rows (by the selected
     * group's); pressing the active sort again flips its direction, shown by an arrow after the label.
     */
    private class SortButton extends Button {
        /**
         * value is the sort key. groups chooses whether it sorts the group list or the waypoint
         * list.
         */
        private final String value;
        private final boolean groups;

        SortButton(String key, String value, boolean groups) {
            // The width is the label width plus 20, leaving room for the arrow drawn 10 pixels
            // from the right edge.
            super(field_22793.method_27525(class_2561.method_43471(key)) + 20, 20, class_2561.method_43471(key), b -> ((SortButton) b).sort());
            this.value = value;
            this.groups = groups;
        }

        private void sort() {
            if (groups) {
                // Ascending unless this key is already active and ascending. Pressing name while
                // name is ascending gives descending; pressing count while name is active gives
                // ascending.
                boolean ascending = !query.isGroupSortedBy(value) || !query.getGroupSortDir(value);
                WaypointGroupStore.setDisplaySetting("sort", value);
                WaypointGroupStore.setDisplaySetting("sort_type", ascending ? "asc" : "desc");
            } else {
                // Waypoint order is stored in the selected group's own settings, so each group
                // keeps its own sort.
                WaypointGroupImpl group = WaypointGroupStore.getInstance().get(selectedGroupGuid);
                boolean ascending = !query.isWaypointSortedBy(value, group) || !query.getWaypointSortDir(value, group);
                group.getSettings().setDisplaySetting("wp_sort", value);
                group.getSettings().setDisplaySetting("wp_sort_type", ascending ? "asc" : "desc");
            }
            // Group sorting rebuilds the group rows. Waypoint sorting only reloads the waypoints.
            refresh(groups);
        }

        @Override
        protected void method_48579(class_332 context, int mouseX, int mouseY, float delta) {
            super.method_48579(context, mouseX, mouseY, delta);
            WaypointGroupImpl group = groups ? null : WaypointGroupStore.getInstance().get(selectedGroupGuid);
            if (groups ? query.isGroupSortedBy(value) : query.isWaypointSortedBy(value, group)) {
                boolean ascending = groups ? query.getGroupSortDir(value) : query.getWaypointSortDir(value, group);
                // Only the active key shows an arrow: up for ascending, down for descending.
                context.method_51433(field_22793, ascending ? "\u25b2" : "\u25bc", method_55442() - 10, method_46427() + 6, 0xFFFFFFFF, true);
            }
        }
    }

    /**
     * One waypoint row: its tick box, name and distance.
     */
    private class WaypointSlot extends ManagerSlot {
        /**
         * Snapshot of the row from the view state, including whether it was ticked.
         */
        private final WaypointRowState row;
        private final class_8667 layout = class_8667.method_52742();

        WaypointSlot(WaypointRowState row) {
            this.row = row;
        }

        @Override
        public void init() {
            layout.method_52735(4);
            // The tick box writes straight to the manager's selection without a refresh. The
            // selection returns through row.selected on the next rebuild.
            layout.method_52738(new CheckBox("", row.selected(), b -> {
                if (((CheckBox) b).getToggled()) {
                    selectedWaypoints.add(row.guid());
                } else {
                    selectedWaypoints.remove(row.guid());
                }
            }), class_7847::method_46474);
            class_5250 name = class_2561.method_43470(row.name());
            if (!row.enabled()) {
                // Disabled waypoints get extra formatting on their name.
                name = name.method_27692(class_124.field_1080);
            }
            layout.method_52738(new ColoredStringWidget(name, 140, field_22793).alignLeft(), class_7847::method_46474);
            layout.method_52738(new ColoredStringWidget(class_2561.method_43470(row.distance() + "m"), 45, field_22793).alignRight(), class_7847::method_46474);
            repositionElements();
        }

        @Override
        public void repositionElements() {
            layout.method_48222();
            class_7843.method_48634(layout, method_48202());
        }

        @Override
        public class_8133 getLayout() {
            return layout;
        }

        @Override
        public void method_25343(class_332 graphics, int mouseX, int mouseY, boolean hovered, float partialTicks) {
            // The layout is re-placed every frame, 3 pixels in and centred vertically. For
            // example, a 20-pixel row with a 16-pixel layout gives an offset of 2, and max(0, ...)
            // keeps the layout at the top when it is taller than the row.
            layout.method_46421(method_73380() + 3);
            layout.method_46419(method_73382() + Math.max(0, (method_73384() - layout.method_25364()) / 2));
            // The background stops 5 pixels short of the row's width and is drawn at 0.4 alpha,
            // lighter while hovered.
            DrawUtil.drawRectangle(graphics, method_73380(), method_73382(), method_73387() - 5, method_73384(), hovered ? backgroundHover : background, 0.4f);
            layout.method_48206(w -> w.method_25394(graphics, mouseX, mouseY, partialTicks));
        }

        @Override
        public int compareTo(@NotNull ManagerSlot o) {
            // Rows sort by name ignoring case. Other row types compare as equal.
            return o instanceof WaypointSlot other ? row.name().compareToIgnoreCase(other.row.name()) : 0;
        }
    }
}
