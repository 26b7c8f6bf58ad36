/*
 * Renders one row of the pending-waypoints list: a checkbox, the waypoint name, a sender label,
 * and accept and decline image buttons. A server-backed row handles accept or decline by sending
 * the waypoint's guid to the dispatcher. A transient row saves locally on accept and then runs the
 * callback it was given. The owning screen reads and sets the checked state for bulk actions. init
 * builds the widgets and the hover tooltip once, and method_25343 re-places them on every frame.
 */
package journeymap.client.ui.waypointmanager.notification;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import journeymap.client.Constants;
import journeymap.client.JourneymapClient;
import journeymap.client.render.draw.DrawUtil;
import journeymap.client.texture.TextureCache;
import journeymap.client.ui.component.Slot;
import journeymap.client.ui.component.buttons.BasicImageButton;
import journeymap.client.ui.component.buttons.CheckBox;
import journeymap.client.ui.component.widgets.ColoredStringWidget;
import journeymap.client.ui.option.SlotMetadata;
import journeymap.client.ui.waypointmanager.ManagerSlot;
import journeymap.client.waypoint.ClientWaypointImpl;
import journeymap.common.waypoint.WaypointGroupStore;
import journeymap.common.waypoint.WaypointImpl;
import journeymap.common.waypoint.WaypointScope;
import journeymap.common.waypoint.WaypointStore;

import net.minecraft.class_124;
import net.minecraft.class_2338;
import net.minecraft.class_2561;
import net.minecraft.class_2583;
import net.minecraft.class_310;
import net.minecraft.class_327;
import net.minecraft.class_332;
import net.minecraft.class_4185;
import net.minecraft.class_5481;
import net.minecraft.class_7843;
import net.minecraft.class_7847;
import net.minecraft.class_7919;
import net.minecraft.class_8133;
import net.minecraft.class_8667;

import org.jetbrains.annotations.NotNull;

public class PendingWaypointSlot extends ManagerSlot {

    private static final int ACTION_BUTTON_SIZE   = 14;
    private static final int ACTION_BUTTON_GAP    = 3;
    private static final int RIGHT_PADDING        = 4;

    /**
     * Holds every child widget in the order they are added in init; later positioning, drawing and
     * hover checks all go through this layout.
     */
    private class_8667 layout = class_8667.method_52742();

    private final WaypointImpl waypoint;
    // Transient slots represent a chat share that isn't in the server PENDING store.
    // They take local action paths (local save on accept, local dismiss on decline).
    private final boolean transientSlot;
    private final String transientDisplaySender;
    private final Runnable onTransientHandled;
    private CheckBox checkBox;
    private BasicImageButton acceptButton;
    private BasicImageButton declineButton;
    private boolean checked = false;
    private ManagerSlot.ToolTipMeta tooltip;

    /**
     * Server-backed row: not transient, with no sender override and no callback.
     */
    public PendingWaypointSlot(WaypointImpl waypoint) {
        this(waypoint, false, null, null);
    }

    public PendingWaypointSlot(WaypointImpl waypoint, boolean transientSlot, String transientDisplaySender) {
        this(waypoint, transientSlot, transientDisplaySender, null);
    }

    /**
     * onTransientHandled may be null; both action handlers check for null before running it.
     */
    public PendingWaypointSlot(WaypointImpl waypoint, boolean transientSlot, String transientDisplaySender, Runnable onTransientHandled) {
        this.waypoint = waypoint;
        this.transientSlot = transientSlot;
        this.transientDisplaySender = transientDisplaySender;
        this.onTransientHandled = onTransientHandled;
    }

    public boolean isTransient() {
        return this.transientSlot;
    }

    /**
     * Arranges the layout's children, then positions the whole layout against method_48202.
     */
    @Override
    public void repositionElements() {
        this.layout.method_48222();
        class_7843.method_48634(this.layout, this.method_48202());
    }

    @Override
    public void init() {
        class_327 font = class_310.method_1551().field_1772;
        // The tooltip is built once here, so later changes to the waypoint's name, dimension or
        // position are not reflected until init runs again.
        this.tooltip = this.buildTooltipMeta();
        // The checkbox is kept in a field so setChecked can push state into it; its own clicks
        // come back through onChecked.
        this.checkBox = this.layout.method_52738(new CheckBox("", false, this::onChecked), class_7847::method_46474);
        this.layout.method_52738(new ColoredStringWidget(class_2561.method_43470(this.waypoint.getName()), 110, font).alignLeft(), class_7847::method_46474);
        // Both branches fall back to an empty string, so the widget never gets null. A transient
        // row shows the chat prefix followed by the display sender; a server row shows
        // getPendingFrom.
        String from = this.transientSlot
            ? Constants.getString("jm.common.share.chat.prefix") + (this.transientDisplaySender != null ? this.transientDisplaySender : "")
            : (this.waypoint.getPendingFrom() != null ? this.waypoint.getPendingFrom() : "");
        this.layout.method_52738(new ColoredStringWidget(class_2561.method_43470(from), 55, font).alignLeft(), class_7847::method_46474);
        // A 12-pixel texture offset by 1 inside a 14-pixel button leaves a 1-pixel margin on each
        // side, since (14 - 12) / 2 = 1.
        this.acceptButton = new BasicImageButton(ACTION_BUTTON_SIZE, ACTION_BUTTON_SIZE, TextureCache.CHECK_OUTLINE_SPRITE, 0x00FF00, b -> this.onAcceptRow(), class_2561.method_43471("jm.waypoint.pending.accept"))
                .setTexWidth(12).setTexHeight(12).setXOffset(1).setYOffset(1);
        this.acceptButton.method_47400(class_7919.method_47407(class_2561.method_43471("jm.waypoint.pending.accept.tooltip")));
        this.layout.method_52738(this.acceptButton, class_7847::method_46474);
        this.declineButton = new BasicImageButton(ACTION_BUTTON_SIZE, ACTION_BUTTON_SIZE, TextureCache.X_OUTLINE_SPRITE, class_124.field_1061.method_532(), b -> this.onDeclineRow(), class_2561.method_43471("jm.waypoint.pending.decline"))
                .setTexWidth(12).setTexHeight(12).setXOffset(1).setYOffset(1);
        this.declineButton.method_47400(class_7919.method_47407(class_2561.method_43471("jm.waypoint.pending.decline.tooltip")));
        this.layout.method_52738(this.declineButton, class_7847::method_46474);
        // Runs after every child is added, so the first arrangement already includes both action
        // buttons.
        this.repositionElements();
    }

    private void onAcceptRow() {
        // A transient row is handled locally. If the waypoint is not a ClientWaypointImpl, nothing
        // is saved, but the callback still runs and the row is still dropped.
        if (this.transientSlot) {
            // No server PENDING copy exists, so there's nothing to RPC: resolve the group to a
            // local one, save to the local store, then let the dialog drop the slot.
            if (this.waypoint instanceof ClientWaypointImpl) {
                ClientWaypointImpl client = (ClientWaypointImpl) this.waypoint;
                String resolved = WaypointGroupStore.getInstance()
                    .resolveGroupIdOrDefault(client.getGroupId());
                // The group id is written only when resolution changes it, so a waypoint whose
                // group already resolves is left untouched.
                if (!resolved.equals(client.getGroupId())) {
                    client.setGroupId(resolved);
                }
                WaypointStore.getInstance().save(client, true, WaypointScope.self());
            }
            // The screen's callback clears its transient entry and rebuilds the slot list, so this
            // row disappears while the dialog stays open.
            if (this.onTransientHandled != null) {
                this.onTransientHandled.run();
            }
        } else {
            // Sends a single-element guid list with accept = true. The row is not removed here; it
            // goes away when the screen rebuilds from the updated pending scope.
            JourneymapClient.getInstance().getDispatcher()
                .sendWaypointPendingAction(List.of(this.waypoint.getGuid()), true);
        }
    }

    private void onDeclineRow() {
        if (this.transientSlot) {
            // Local-only dismissal: nothing to delete on the server. Just remove the slot
            // from the panel via the dialog callback.
            if (this.onTransientHandled != null) {
                this.onTransientHandled.run();
            }
        } else {
            // Same request as accept but with false; the row leaves the list the same way, through
            // the screen's rebuild.
            JourneymapClient.getInstance().getDispatcher()
                .sendWaypointPendingAction(List.of(this.waypoint.getGuid()), false);
        }
    }

    private ManagerSlot.ToolTipMeta buildTooltipMeta() {
        class_2338 pos = this.waypoint.getBlockPos();
        ArrayList<class_5481> list = new ArrayList<>();
        list.add(this.makeTooltipLine(Constants.getString("jm.common.waypoint.notification.name.label"), this.waypoint.getName()));
        list.add(this.makeTooltipLine(Constants.getString("jm.common.waypoint.notification.dim.label"), this.waypoint.getPrimaryDimension()));
        // Formats the block position as, for example, "[x:100, y:64, z:-20]" for a waypoint at
        // 100, 64, -20.
        list.add(this.makeTooltipLine(Constants.getString("jm.common.waypoint.notification.block.label"), "[x:" + pos.method_10263() + ", y:" + pos.method_10264() + ", z:" + pos.method_10260() + "]"));
        // Uses the same sender rule as the row label, so the tooltip and the row always agree.
        String from = this.transientSlot
            ? Constants.getString("jm.common.share.chat.prefix") + (this.transientDisplaySender != null ? this.transientDisplaySender : "")
            : (this.waypoint.getPendingFrom() != null ? this.waypoint.getPendingFrom() : "");
        list.add(this.makeTooltipLine(Constants.getString("jm.common.waypoint.notification.shared_by.label"), from));
        return new ManagerSlot.ToolTipMeta(list);
    }

    /**
     * Joins three styled sequences: the label with two class_124 formats, one unstyled space, and
     * the value with another class_124 format.
     */
    private class_5481 makeTooltipLine(String key, String value) {
        return class_5481.method_34909(
                class_5481.method_30747(key, class_2583.field_24360.method_27705(class_124.field_1075, class_124.field_1073)),
                class_5481.method_30747(" ", class_2583.field_24360),
                class_5481.method_30747(value, class_2583.field_24360.method_27706(class_124.field_1060))
        );
    }

    /**
     * Copies the checkbox's toggle state into checked, which the screen reads in performAction.
     */
    private void onChecked(class_4185 btn) {
        this.checked = ((CheckBox) btn).getToggled();
    }

    @Override
    public class_8133 getLayout() {
        return this.layout;
    }

    @Override
    public void method_25343(class_332 graphics, int mouseX, int mouseY, boolean active, float partialTicks) {
        int x = this.method_73380();
        int y = this.method_73382();
        int rowWidth = this.method_73387();
        int itemHeight = this.method_73384();
        // The layout is moved on every frame, so rows follow scrolling and resizing. It is
        // indented 3 pixels and centred vertically. With itemHeight 20 and a layout measuring 14,
        // the offset is (20 - 14) / 2 = 3; a layout taller than the row gets 0 rather than a
        // negative offset.
        this.layout.method_46421(x + 3);
        this.layout.method_46419(y + Math.max(0, (itemHeight - this.layout.method_25364()) / 2));
        this.layout.method_48222();
        // The buttons exist only after init, so a render call before init skips their placement.
        if (this.acceptButton != null && this.declineButton != null) {
            // Right-align the action buttons inside the outlined area, which is rowWidth - 5 wide.
            int outlineRight = x + rowWidth - 5;
            int buttonY = y + (itemHeight - ACTION_BUTTON_SIZE) / 2;
            this.declineButton.method_46421(outlineRight - RIGHT_PADDING - ACTION_BUTTON_SIZE);
            this.declineButton.method_46419(buttonY);
            this.acceptButton.method_46421(this.declineButton.method_46426() - ACTION_BUTTON_GAP - ACTION_BUTTON_SIZE);
            this.acceptButton.method_46419(buttonY);
        }
        // The background and outline are drawn before the children, so the widgets paint on top of
        // them.
        DrawUtil.drawRectangle(graphics, x, y, rowWidth - 5, itemHeight, 0, 0.25f);
        outline(graphics, x, y, rowWidth - 5, itemHeight, 0xC0C0C0, 0.25f);
        this.layout.method_48206(w -> w.method_25394(graphics, mouseX, mouseY, partialTicks));
    }

    public boolean isChecked() {
        return this.checked;
    }

    /**
     * Requires init to have run first, because checkBox is only assigned there.
     */
    public void setChecked(boolean checked) {
        this.checked = checked;
        this.checkBox.setToggled(checked);
    }

    public WaypointImpl getWaypoint() {
        return this.waypoint;
    }

    /**
     * This row exposes no metadata, child slots or last-pressed entry; each of these three returns
     * null.
     */
    @Override
    public Collection<SlotMetadata> getMetadata() {
        return null;
    }

    @Override
    public List<? extends Slot> getChildSlots(int listWidth, int columnWidth) {
        return null;
    }

    @Override
    public SlotMetadata getLastPressed() {
        return null;
    }

    @Override
    public SlotMetadata getCurrentTooltip() {
        // An AtomicBoolean is used because the lambda below cannot assign a local variable. The
        // tooltip is suppressed when any class_4185 child reports method_49606.
        AtomicBoolean showTooltip = new AtomicBoolean(true);
        this.layout.method_48206(t -> {
            if (t instanceof class_4185 w && w.method_49606()) {
                showTooltip.set(false);
            }
        });
        return showTooltip.get() ? this.tooltip : null;
    }

    @Override
    public void setEnabled(boolean enabled) {
    }

    @Override
    public boolean contains(SlotMetadata slotMetadata) {
        return false;
    }

    /**
     * Every pair compares equal, so no row ranks above another.
     */
    @Override
    public int compareTo(@NotNull ManagerSlot o) {
        return 0;
    }
}
