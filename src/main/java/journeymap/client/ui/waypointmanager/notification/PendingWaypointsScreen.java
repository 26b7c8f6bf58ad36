/*
 * Shows a dialog listing the waypoints shared with the player that await accept or decline. The
 * list combines the server's PENDING scope snapshot with an optional in-memory chat-share entry.
 * On init the dialog builds the slots, registers for scope updates and sends one scope request.
 * Each update re-registers the listener and queues refreshSlots, which tears down and rebuilds the
 * slot widgets; the tick also rebuilds when the expected row count drifts. The bottom buttons
 * apply accept or decline to the checked rows: the transient entry is resolved locally, and the
 * server rows go out in one batched request before the dialog closes.
 */
package journeymap.client.ui.waypointmanager.notification;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import journeymap.client.Constants;
import journeymap.client.JourneymapClient;
import journeymap.client.ui.component.buttons.CheckBox;
import journeymap.client.ui.component.popupscreenbutton.PopupButtonScreen;
import journeymap.client.ui.component.widgets.ColoredStringWidget;
import journeymap.client.ui.waypointmanager.WaypointPendingSettingsPopup;
import journeymap.client.waypoint.ClientWaypointImpl;
import journeymap.client.waypoint.PendingBadgeState;
import journeymap.client.waypoint.WaypointScopeSnapshotCache;
import journeymap.client.waypoint.WaypointShareTargetsCache;
import journeymap.common.waypoint.WaypointGroupStore;
import journeymap.common.waypoint.WaypointImpl;
import journeymap.common.waypoint.WaypointScope;
import journeymap.common.waypoint.WaypointScopeSnapshot;
import journeymap.common.waypoint.WaypointStore;

import net.minecraft.class_124;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_364;
import net.minecraft.class_4185;
import net.minecraft.class_5244;
import net.minecraft.class_7843;
import net.minecraft.class_7847;
import net.minecraft.class_7852;
import net.minecraft.class_7940;
import net.minecraft.class_8667;

public class PendingWaypointsScreen extends PopupButtonScreen<Boolean> {

    private NotificationPanel<PendingWaypointSlot> waypointPanel;
    private class_7940 noPendingText;
    private class_8667 headerLayout;
    private List<PendingWaypointSlot> slots;
    private WaypointScope pendingScope;
    private boolean initialScopeRequested = false;
    // In-memory chat-share entry awaiting accept/decline; never written to the server
    // PENDING store. The slot list combines it with the server PENDING scope snapshot.
    private TransientEntry pendingTransient;

    /**
     * Pairs the chat-shared waypoint with the sender text that its row shows.
     */
    private record TransientEntry(ClientWaypointImpl waypoint, String displaySender) {}

    public PendingWaypointsScreen() {
        super(class_2561.method_43471("jm.waypoint.pending.title"));
        // The close handler does nothing with the response.
        this.setOnClosed(r -> {
        });
    }

    /**
     * Opens a new dialog instance with {@code waypoint} included as a transient slot.
     */
    public static void openWithTransient(ClientWaypointImpl waypoint, String displaySender) {
        // The transient entry is stored before display(), so it is already present when the slot
        // list is first built.
        PendingWaypointsScreen screen = new PendingWaypointsScreen();
        screen.pendingTransient = new TransientEntry(waypoint, displaySender);
        screen.display();
    }

    @Override
    protected void method_48640() {
        // Arranges once, resizes the panel to 250 by 125 after its slots are repositioned, then
        // arranges again so the layout sees the panel's new size before it is positioned against
        // method_48202.
        this.layout.method_48222();
        if (this.waypointPanel != null) {
            this.waypointPanel.repositionSlots();
            this.waypointPanel.updateSize(250, 125, 0, 0);
            this.layout.method_48222();
        }
        class_7843.method_48634(this.layout, this.method_48202());
        if (this.waypointPanel != null && this.slots != null && !this.slots.isEmpty()) {
            this.waypointPanel.method_25401(1.0D, 1.0D, 1.0D, 1.0D);
        }
    }

    @Override
    protected void method_25426() {
        // The scope must exist before buildSlots; while it is null, buildSlots returns only the
        // transient entry.
        this.pendingScope = WaypointScope.pending(this.minecraft.field_1724.method_5667());
        PendingBadgeState.clear();
        this.slots = this.buildSlots();
        this.headerLayout = class_8667.method_52742().method_52735(6);
        class_8667 bottomButtonsLayout = class_8667.method_52742().method_52735(6);
        this.layout.method_52738(class_8667.method_52742().method_52736(new ColoredStringWidget(this.field_22785.method_27661().method_27695(class_124.field_1075, class_124.field_1073), 200, this.field_22793)), class_7847::method_46467);
        this.waypointPanel = new NotificationPanel<>(this.minecraft, 0, 0, 20);
        this.noPendingText = new class_7940(class_2561.method_43471("jm.waypoint.pending.no_pending"), this.field_22793).method_48984(200).method_48981(true);
        // Tied to an empty slot list; refreshSlots updates it again on each rebuild.
        this.noPendingText.field_22764 = slots.isEmpty();
        CheckBox selectAllCheckBox = new CheckBox(Constants.getString("jm.colorpalette.select_all"), false, this::onSelectAll);
        this.headerLayout.method_52736(selectAllCheckBox);
        this.headerLayout.method_52736(new class_7852(75, 0));
        this.headerLayout.method_52736(new ColoredStringWidget(class_2561.method_43471("jm.common.waypoint.notification.from").method_27692(class_124.field_1073), 40, this.field_22793));
        this.layout.method_52736(this.noPendingText);
        this.layout.method_52736(this.headerLayout);
        this.layout.method_52736(this.waypointPanel);
        this.layout.method_52738(bottomButtonsLayout, class_7847::method_46467);
        this.layout.method_52735(6);
        bottomButtonsLayout.method_52736(class_4185.method_46430(class_2561.method_43471("jm.waypoint.pending.accept"), b -> this.performAction(true)).method_46432(20 + this.field_22793.method_27525(class_2561.method_43471("jm.waypoint.pending.accept"))).method_46431());
        bottomButtonsLayout.method_52736(class_4185.method_46430(class_2561.method_43471("jm.waypoint.pending.decline"), b -> this.performAction(false)).method_46432(20 + this.field_22793.method_27525(class_2561.method_43471("jm.waypoint.pending.decline"))).method_46431());
        bottomButtonsLayout.method_52736(class_4185.method_46430(class_2561.method_43471("jm.waypoint.settings.title"), b -> this.openSettings()).method_46432(20 + this.field_22793.method_27525(class_2561.method_43471("jm.waypoint.settings.title"))).method_46431());
        bottomButtonsLayout.method_52736(class_4185.method_46430(class_5244.field_24335, b -> super.method_25419()).method_46432(20 + this.field_22793.method_27525(class_5244.field_24335)).method_46431());
        // Registers every widget held by the layout. Slot widgets inside the panel are registered
        // separately, through method_25429, below.
        this.layout.method_48206(slot -> {
            this.method_37063(slot);
        });
        this.waypointPanel.setSlots(this.slots);
        // initSlots and slot registration run only when there is at least one slot.
        if (!slots.isEmpty()) {
            this.waypointPanel.initSlots();
            this.waypointPanel.visitSlots(slot -> {
                this.method_25429(slot);
            });
        }
        this.method_48640();
        // The listener is registered here, and onScopeUpdated and refreshSlots both register it
        // again after each update.
        WaypointScopeSnapshotCache.setOnScopeUpdate(this.pendingScope, this::onScopeUpdated);
        // Guarded by the flag, so a later call to method_25426 on the same instance does not send
        // a second PENDING request.
        if (!this.initialScopeRequested) {
            this.initialScopeRequested = true;
            JourneymapClient.getInstance().getDispatcher().sendWaypointScopeRequest(WaypointScope.Type.PENDING.name(), this.minecraft.field_1724.method_5667().toString());
        }
    }

    private void onScopeUpdated() {
        class_310 mc = this.minecraft;
        // Returns early when no client instance is attached.
        if (mc == null) return;
        WaypointScopeSnapshotCache.setOnScopeUpdate(this.pendingScope, this::onScopeUpdated);
        // The rebuild is handed to mc.execute rather than run inside the cache callback.
        mc.execute(this::refreshSlots);
    }

    private void refreshSlots() {
        // The old slots are unregistered before the list is rebuilt, so removed rows don't stay
        // registered as children.
        this.waypointPanel.visitSlots(slot -> this.method_37066(slot));
        this.slots = this.buildSlots();
        this.waypointPanel.setSlots(this.slots);
        this.waypointPanel.initSlots();
        this.waypointPanel.visitSlots(slot -> {
            this.method_25429(slot);
        });
        if (this.noPendingText != null) {
            this.noPendingText.field_22764 = this.slots.isEmpty();
        }
        this.method_48640();
        WaypointScopeSnapshotCache.setOnScopeUpdate(this.pendingScope, this::onScopeUpdated);
    }

    /**
     * The transient row, if any, always comes first, followed by the snapshot's waypoints in the
     * snapshot map's iteration order.
     */
    private List<PendingWaypointSlot> buildSlots() {
        ArrayList<PendingWaypointSlot> list = new ArrayList<>();
        if (this.pendingTransient != null) {
            // Transient entries are added in addition to server PENDING entries; they are
            // not derived from the snapshot.
            list.add(new PendingWaypointSlot(
                    this.pendingTransient.waypoint(),
                    true,
                    this.pendingTransient.displaySender(),
                    this::onTransientHandled));
        }
        if (this.pendingScope == null) {
            // No pending scope yet: return only the transient slot, if any.
            return list;
        }
        WaypointScopeSnapshot snapshot = WaypointScopeSnapshotCache.get(this.pendingScope);
        for (WaypointImpl waypoint : snapshot.waypoints().values()) {
            list.add(new PendingWaypointSlot(waypoint));
        }
        return list;
    }

    /**
     * Called from a transient row's own buttons. It drops the entry and rebuilds the list, and
     * unlike performAction it leaves the dialog open.
     */
    private void onTransientHandled() {
        this.pendingTransient = null;
        this.refreshSlots();
    }

    /**
     * setChecked on each root slot updates both the slot's flag and its checkbox, so the rows
     * visibly follow the header box.
     */
    private void onSelectAll(class_4185 button) {
        Boolean toggled = ((CheckBox) button).getToggled();
        if (this.waypointPanel != null) {
            this.waypointPanel.getRootSlots().forEach(slot -> slot.setChecked(toggled));
        }
    }

    /**
     * Example: with the transient row and two server rows checked, accept saves the transient
     * waypoint locally and sends one request holding both guids. With nothing checked, no request
     * is sent, yet the dialog still closes with true.
     */
    private void performAction(boolean accept) {
        ArrayList<String> selectedServerGuids = new ArrayList<>();
        // Transient chat-share entries are handled locally (no RPC); server-side pending
        // entries are sent to the server. A mixed selection handles both.
        boolean transientSelected = false;
        if (this.waypointPanel != null) {
            for (PendingWaypointSlot slot : this.waypointPanel.getRootSlots()) {
                if (!slot.isChecked()) continue;
                if (slot.isTransient()) {
                    transientSelected = true;
                } else {
                    selectedServerGuids.add(slot.getWaypoint().getGuid());
                }
            }
        }
        // Only an accept saves the waypoint; a decline with the transient row checked just drops
        // it below.
        if (transientSelected && this.pendingTransient != null && accept) {
            // Accept the in-memory waypoint by saving it to the local store.
            ClientWaypointImpl w = this.pendingTransient.waypoint();
            // Fall back to the local default group when the waypoint's group can't be resolved.
            String resolved = WaypointGroupStore.getInstance()
                    .resolveGroupIdOrDefault(w.getGroupId());
            if (!resolved.equals(w.getGroupId())) {
                w.setGroupId(resolved);
            }
            WaypointStore.getInstance().save(w, true, WaypointScope.self());
        }
        // Whether accepted or declined, a checked transient entry is cleared so it will not be
        // rebuilt.
        if (transientSelected) {
            this.pendingTransient = null;
        }
        if (!selectedServerGuids.isEmpty()) {
            JourneymapClient.getInstance().getDispatcher().sendWaypointPendingAction(selectedServerGuids, accept);
        }
        this.setResponseAndClose(true);
    }

    private void openSettings() {
        // The settings request goes first. The popup listener is then registered before the
        // share-targets request is sent, so the popup opens with WaypointShareTargetsCache's
        // contents when the cache reports its update.
        JourneymapClient.getInstance().getDispatcher().sendWaypointSettingsRequest();
        WaypointShareTargetsCache.setOnUpdate(() ->
                new WaypointPendingSettingsPopup(WaypointShareTargetsCache.get()).display());
        JourneymapClient.getInstance().getDispatcher().sendWaypointShareTargetsRequest();
    }

    @Override
    public void method_25393() {
        super.method_25393();
        if (this.pendingScope != null) {
            WaypointScopeSnapshot snapshot = WaypointScopeSnapshotCache.get(this.pendingScope);
            // Expected rows are the snapshot size plus one for a transient entry. A snapshot of 3
            // with a transient entry expects 4, so a slot list of 3 triggers a rebuild. Only the
            // count is compared.
            int expected = snapshot.waypoints().size() + (this.pendingTransient != null ? 1 : 0);
            if (expected != this.slots.size()) {
                this.refreshSlots();
            }
        }
    }

    @Override
    protected void renderPopupScreen(class_332 graphics, int mouseX, int mouseY, float partialTick) {
        super.renderPopupScreen(graphics, mouseX, mouseY, partialTick);
        if (this.waypointPanel == null) {
            return;
        }
        // The tooltip is drawn only when the panel finds a component under the mouse, a tooltip is
        // recorded and the hover delay has passed since lastTooltipTime. It is drawn 15 pixels
        // below the cursor.
        Optional<class_364> hoveredComponent = this.waypointPanel.method_19355(mouseX, mouseY);
        if (hoveredComponent.isPresent() && this.waypointPanel.lastTooltip != null
                && System.currentTimeMillis() - this.waypointPanel.lastTooltipTime > this.waypointPanel.hoverDelay) {
            graphics.method_51447(this.field_22793, this.waypointPanel.lastTooltip, mouseX, mouseY + 15);
        }
    }
}
