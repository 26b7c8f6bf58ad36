/*
 * Lets the user pick player targets and send one or more waypoints to them. The constructor takes
 * waypoint GUIDs and the player entries the server reported. Building the layout turns each entry
 * into a PlayerShareSlot inside a NotificationPanel with a Select All check-box, or shows a
 * no-players message when the list is empty. share collects the UUIDs of checked slots, encodes
 * each waypoint still in the store to a tag with the client codec, and sends them through the
 * client dispatcher. The reposition override sizes the panel before centring the layout, and
 * rendering adds the panel's hover tooltip after a delay.
 */
package journeymap.client.ui.waypointmanager;

import com.mojang.serialization.DataResult;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import journeymap.client.Constants;
import journeymap.client.JourneymapClient;
import journeymap.client.ui.component.buttons.CheckBox;
import journeymap.client.ui.component.popupscreenbutton.PopupButtonScreen;
import journeymap.client.ui.component.widgets.ColoredStringWidget;
import journeymap.client.ui.waypointmanager.notification.NotificationPanel;
import journeymap.client.ui.waypointmanager.notification.PlayerShareSlot;
import journeymap.client.waypoint.ClientWaypointImpl;
import journeymap.common.Journeymap;
import journeymap.common.network.packets.WaypointShareTargetsResponsePacket;
import journeymap.common.waypoint.WaypointStore;

import net.minecraft.class_124;
import net.minecraft.class_2487;
import net.minecraft.class_2509;
import net.minecraft.class_2520;
import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_364;
import net.minecraft.class_4185;
import net.minecraft.class_5244;
import net.minecraft.class_7843;
import net.minecraft.class_7847;
import net.minecraft.class_7940;
import net.minecraft.class_8667;

/**
 * Popup for selecting which players to share waypoints with.
 *
 * <p>Accepts a list of player targets received from the server. Each player slot shows a
 * check-box; a "Select All" toggle at the top checks or unchecks every player. Clicking Share
 * submits the encoded waypoints to the selected players.
 */
public class ShareWaypointPopup extends PopupButtonScreen<Boolean> {

    /**
     * GUIDs are looked up in the waypoint store when Share is clicked, not when the popup is
     * built.
     */
    private final List<String> waypointGuids;
    private final int skippedGlobalCount;
    /**
     * Player list from the server; when it is empty there is no panel and no Select All, only a
     * message.
     */
    private final List<WaypointShareTargetsResponsePacket.PlayerEntry> targets;
    /**
     * Stays null when there are no targets; each method that uses it checks for null first.
     */
    private NotificationPanel<PlayerShareSlot> playerPanel;
    /**
     * Recreated from targets every time the layout is built.
     */
    private List<PlayerShareSlot> slots;

    /**
     * Creates a share popup for a single waypoint with the supplied player targets.
     *
     * @param waypointGuid the GUID of the waypoint to share
     * @param targets      list of players received from the server
     */
    public ShareWaypointPopup(String waypointGuid, List<WaypointShareTargetsResponsePacket.PlayerEntry> targets) {
        // A single GUID with nothing skipped.
        this(List.of(waypointGuid), 0, targets);
    }

    /**
     * Creates a share popup for multiple waypoints with the supplied player targets.
     *
     * @param waypointGuids    the GUIDs of the waypoints to share
     * @param skippedGlobalCount number of selected global waypoints that were skipped (informational only)
     * @param targets          list of players received from the server
     */
    public ShareWaypointPopup(List<String> waypointGuids, int skippedGlobalCount,
                              List<WaypointShareTargetsResponsePacket.PlayerEntry> targets) {
        // One GUID uses the plain title key; otherwise the count is passed in, so 4 GUIDs give the
        // plural title with 4.
        super(waypointGuids.size() == 1
            ? class_2561.method_43471("jm.waypoint.share.title")
            : class_2561.method_43469("jm.waypoint.share_multi.title", waypointGuids.size()));
        this.waypointGuids = waypointGuids;
        this.skippedGlobalCount = skippedGlobalCount;
        this.targets = targets;
        this.setOnClosed(newValue -> { /* caller sets actual onClose */ });
    }

    @Override
    protected void method_48640() {
        // Lays out once, resizes the panel to 200 by 125 and repositions its slots, then lays out
        // again so the final panel size is known before the layout is centred in the screen area.
        this.layout.method_48222();
        if (this.playerPanel != null) {
            this.playerPanel.repositionSlots();
            this.playerPanel.updateSize(200, 125, 0, 0);
            this.layout.method_48222();
        }
        class_7843.method_48634(this.layout, this.method_48202());
        if (this.playerPanel != null) {
            this.playerPanel.method_25401(1.0, 1.0, 1.0, 1.0);
        }
    }

    @Override
    protected void method_25426() {
        this.slots = buildSlots();

        class_8667 headerLayout = class_8667.method_52742().method_52735(6);
        class_8667 bottomButtonsLayout = class_8667.method_52742().method_52735(10);

        this.layout.method_52738(
            class_8667.method_52742().method_52736(
                new ColoredStringWidget(
                    this.field_22785.method_27661()
                        .method_27695(class_124.field_1075, class_124.field_1073),
                    170, this.field_22793
                )
            ),
            class_7847::method_46467
        );

        // Show informational message if some selected global waypoints were skipped
        if (skippedGlobalCount > 0) {
            this.layout.method_52736(new class_7940(
                class_2561.method_43469("jm.waypoint.share_multi.global_skip", skippedGlobalCount)
                        .method_27692(class_124.field_1054),
                this.field_22793).method_48984(180).method_48981(true));
        }

        if (this.targets.isEmpty()) {
            this.layout.method_52736(new class_7940(
                class_2561.method_43471("jm.waypoint.share.no_players"),
                this.field_22793).method_48984(200).method_48981(true));
        } else {
            // The panel is created only when there is at least one target.
            this.playerPanel = new NotificationPanel<>(this.minecraft, 200, 125, 20);

            // Starts unchecked; each toggle calls onSelectAll.
            CheckBox selectAllCheckBox = new CheckBox(
                Constants.getString("jm.colorpalette.select_all"), false, this::onSelectAll
            );
            headerLayout.method_52736(selectAllCheckBox);
            this.layout.method_52736(headerLayout);
            this.layout.method_52736(this.playerPanel);
        }

        // The button row is added to the layout before its buttons, but they are still added
        // before the widget registration pass below picks them up.
        this.layout.method_52738(bottomButtonsLayout, class_7847::method_46467);
        this.layout.method_52735(6);
        // Share is hidden when there are no GUIDs, leaving only Cancel.
        if (!this.waypointGuids.isEmpty()) {
            bottomButtonsLayout.method_52736(
                class_4185.method_46430(
                    class_2561.method_43471("jm.waypoint.share"),
                        b -> this.share()
                ).method_46432(
                    20 + this.field_22793.method_27525(class_2561.method_43471("jm.waypoint.share"))
                ).method_46431()
            );
        }
        bottomButtonsLayout.method_52736(
            class_4185.method_46430(
                class_5244.field_24335,
                    b -> super.method_25419()
            ).method_46432(
                20 + this.field_22793.method_27525(class_5244.field_24335))
            .method_46431()
        );
        // Registers every layout child, including the panel, with the screen.
        this.layout.method_48206(child -> {
            this.method_37063(child);
        });
        if (this.playerPanel != null) {
            // Slots are handed to the panel after widget registration, and each slot is then
            // registered with the screen separately from the layout children.
            this.playerPanel.setSlots(this.slots);
            this.playerPanel.initSlots();
            this.playerPanel.visitSlots(child -> {
                this.method_25429(child);
            });
        }
        // Repositions last, so the sizing step applies to the slots just installed.
        this.method_48640();
    }

    private void onSelectAll(class_4185 button) {
        // Applies the check-box's toggle state to every root slot, so the same box both selects
        // and clears all players.
        Boolean toggled = ((CheckBox) button).getToggled();
        if (this.playerPanel != null) {
            this.playerPanel.getRootSlots().forEach(slot -> slot.setChecked(toggled));
        }
    }

    private void share() {
        ArrayList<String> selectedUuids = new ArrayList<>();
        if (this.playerPanel != null) {
            this.playerPanel.getRootSlots().stream()
                    .filter(PlayerShareSlot::isChecked)
                    .map(PlayerShareSlot::getUuid)
                    .forEach(selectedUuids::add);
        }

        // With no player checked, the popup closes with true and nothing is sent.
        if (selectedUuids.isEmpty()) {
            this.setResponseAndClose(true);
            return;
        }

        // Collect all NBT tags for the selected waypoints
        ArrayList<class_2487> nbts = new ArrayList<>(this.waypointGuids.size());
        for (String guid : this.waypointGuids) {
            ClientWaypointImpl waypoint = WaypointStore.getInstance().get(guid);
            // A GUID whose waypoint is no longer in the store is skipped without a log entry.
            if (waypoint == null) {
                continue;
            }
            DataResult<class_2520> encResult =
                    ClientWaypointImpl.CODEC.encodeStart(class_2509.field_11560, waypoint);
            // Encode failures are logged with the GUID and skipped; a successful result is cast to
            // a compound tag before it is added.
            encResult.ifSuccess(tag -> nbts.add((class_2487) tag))
                    .ifError(err -> Journeymap.getLogger().warn(
                        "Failed to encode waypoint {} for share: {}", guid, err.message()));
        }

        // Sends one request carrying all collected tags and all selected UUIDs, with false as the
        // last argument; if every waypoint was missing or failed to encode, nothing is sent.
        if (!nbts.isEmpty()) {
            JourneymapClient.getInstance().getDispatcher()
                    .sendWaypointShareSubmit(nbts, selectedUuids, false);
        }

        // Closes with true even when some or all of the waypoints could not be sent.
        this.setResponseAndClose(true);
    }

    @Override
    protected void renderPopupScreen(class_332 graphics, int mouseX, int mouseY, float partialTicks) {
        // The tooltip is drawn after the base popup so it appears on top.
        super.renderPopupScreen(graphics, mouseX, mouseY, partialTicks);
        if (this.playerPanel == null) {
            return;
        }
        Optional<class_364> child = this.playerPanel.method_19355(mouseX, mouseY);
        // Shown only when the mouse is over a panel child, the panel holds a tooltip, and more
        // than hoverDelay milliseconds have passed since lastTooltipTime; with hoverDelay at 500,
        // a tooltip stamped 300 ms ago stays hidden.
        if (child.isPresent() && this.playerPanel.lastTooltip != null
                && System.currentTimeMillis() - this.playerPanel.lastTooltipTime > this.playerPanel.hoverDelay) {
            // Drawn 15 pixels below the cursor.
            graphics.method_51447(this.field_22793, this.playerPanel.lastTooltip, mouseX, mouseY + 15);
        }
    }

    private List<PlayerShareSlot> buildSlots() {
        ArrayList<PlayerShareSlot> list = new ArrayList<>();
        for (WaypointShareTargetsResponsePacket.PlayerEntry entry : this.targets) {
            // canShare is passed to each slot exactly as the server reported it.
            list.add(new PlayerShareSlot(entry.uuid(), entry.displayName(), entry.canShare()));
        }
        return list;
    }
}
