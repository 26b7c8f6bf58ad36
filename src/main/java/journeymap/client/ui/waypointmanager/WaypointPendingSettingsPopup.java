/*
 * Popup for editing waypoint-sharing settings: two toggles and a block list with one checkable
 * slot per share target passed in. Starting toggle and block states come from the last settings
 * response cached in ClientPacketHandler. method_25426 lays out the widgets, attaches the slots to
 * the panel and checks those already blocked. save sends the toggles, sends a block or unblock
 * only for slots whose state changed, updates the cache, requests fresh settings and closes with
 * true.
 */
package journeymap.client.ui.waypointmanager;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Optional;
import java.util.Set;

import journeymap.client.JourneymapClient;
import journeymap.client.ui.component.buttons.CheckBox;
import journeymap.client.ui.component.popupscreenbutton.PopupButtonScreen;
import journeymap.client.ui.component.widgets.ColoredStringWidget;
import journeymap.client.ui.waypointmanager.notification.BlockedUserSlot;
import journeymap.client.ui.waypointmanager.notification.NotificationPanel;
import journeymap.common.network.handler.ClientPacketHandler;
import journeymap.common.network.packets.WaypointSettingsResponsePacket;
import journeymap.common.network.packets.WaypointShareTargetsResponsePacket;

import net.minecraft.class_124;
import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_364;
import net.minecraft.class_4185;
import net.minecraft.class_5244;
import net.minecraft.class_7843;
import net.minecraft.class_7847;
import net.minecraft.class_7940;
import net.minecraft.class_8667;

public class WaypointPendingSettingsPopup extends PopupButtonScreen<Boolean> {

    private final List<WaypointShareTargetsResponsePacket.PlayerEntry> targets;
    /**
     * Holds the UUIDs that were blocked when the popup opened; save compares each slot against
     * this set so only changes are sent.
     */
    private final Set<String> initiallyBlockedUuids;
    private CheckBox acceptSharesCheckBox;
    private CheckBox chatNotificationsCheckBox;
    private NotificationPanel<BlockedUserSlot> playerPanel;
    private List<BlockedUserSlot> playerSlots;

    public WaypointPendingSettingsPopup(List<WaypointShareTargetsResponsePacket.PlayerEntry> targets) {
        super(class_2561.method_43471("jm.waypoint.settings.title"));
        this.targets = targets;
        this.initiallyBlockedUuids = new HashSet<>();

        // With no cached response the set stays empty, so every player starts unblocked.
        WaypointSettingsResponsePacket cached = ClientPacketHandler.getLastSettingsResponse();
        if (cached != null) {
            for (WaypointSettingsResponsePacket.BlockedEntry entry : cached.getBlockedUsers()) {
                initiallyBlockedUuids.add(entry.uuid());
            }
        }
        setOnClosed(r -> {
        });
    }

    @Override
    protected void method_48640() {

        // method_48222 runs both before and after the panel repositions its slots and takes its
        // 200 by 90 size, so the layout reflects the panel's final size before
        // class_7843.method_48634 positions it within method_48202.
        layout.method_48222();
        if (this.playerPanel != null) {
            this.playerPanel.repositionSlots();
            this.playerPanel.updateSize(200, 90, 0, 0);
            layout.method_48222();
        }

        class_7843.method_48634(layout, method_48202());

        if (this.playerPanel != null) {
            if (this.playerSlots != null && !this.playerSlots.isEmpty()) {
                this.playerPanel.method_25401(1.0, 1.0, 1.0, 1.0);
            }
        }
    }

    @Override
    protected void method_25426() {
        WaypointSettingsResponsePacket cached = ClientPacketHandler.getLastSettingsResponse();
        // With no cached response, both toggles start unchecked.
        boolean acceptShares = cached != null && cached.isAcceptShares();
        boolean chatNotifications = cached != null && cached.isChatNotifications();

        layout.method_52735(6).method_52740().method_46461();

        layout.method_52738(class_8667.method_52742().method_52736(
                        new ColoredStringWidget(
                                field_22785.method_27661().method_27695(class_124.field_1075, class_124.field_1073), 200, field_22793)),
                class_7847::method_46467);

        acceptSharesCheckBox = new CheckBox(
                class_2561.method_43471("jm.waypoint.settings.accept_shares").getString(),
                acceptShares, b -> {
        });
        chatNotificationsCheckBox = new CheckBox(
                class_2561.method_43471("jm.waypoint.settings.chat_notifications").getString(),
                chatNotifications, b -> {
        });
        layout.method_52736(acceptSharesCheckBox);
        layout.method_52736(chatNotificationsCheckBox);

        layout.method_52738(class_8667.method_52742().method_52736(
                        new ColoredStringWidget(
                                class_2561.method_43471("jm.waypoint.settings.blocked_users").method_27661()
                                        .method_27695(class_124.field_1075, class_124.field_1073),
                                200, field_22793)),
                class_7847::method_46467);

        // Slots are built before the panel is added, so the empty-list text below appears only
        // when no share targets were passed in.
        this.playerSlots = buildSlots();
        this.playerPanel = new NotificationPanel<>(this.minecraft, 200, 90, 20);
        layout.method_52738(this.playerPanel, class_7847::method_46467);

        if (this.playerSlots.isEmpty()) {
            layout.method_52738(new class_7940(
                            class_2561.method_43471("jm.waypoint.settings.blocked_users.empty"), field_22793)
                    .method_48984(200).method_48981(true),
                    class_7847::method_46467);
        }

        class_8667 bottomButtons = class_8667.method_52742().method_52735(6);
        bottomButtons.method_52736(
                class_4185.method_46430(class_2561.method_43471("jm.waypoint.save"), b -> save())
                        .method_46432(field_22793.method_27525(class_2561.method_43471("jm.waypoint.save")) + 14)
                        .method_46431());
        bottomButtons.method_52736(
                class_4185.method_46430(class_5244.field_24335, b -> super.method_25419())
                        .method_46432(field_22793.method_27525(class_5244.field_24335) + 14)
                        .method_46431());
        layout.method_52738(bottomButtons, class_7847::method_46467);

        // Each layout child is registered through method_37063. The panel's own slot children are
        // registered separately below through method_25429, and only when slots exist.
        layout.method_48206((child) -> {
            this.method_37063(child);
        });

        this.playerPanel.setSlots(this.playerSlots);
        if (!this.playerSlots.isEmpty()) {
            this.playerPanel.initSlots();

            this.playerPanel.visitSlots((child) -> {
                this.method_25429(child);
            });

            // Check state is applied after initSlots, from initiallyBlockedUuids. A target that is
            // absent from the cached block list starts unchecked.
            for (BlockedUserSlot slot : this.playerSlots) {
                slot.setChecked(this.initiallyBlockedUuids.contains(slot.getUuid()));
            }
        }

        // Runs the positioning pass once all widgets and slots exist, so the first frame is
        // already laid out.
        this.method_48640();
    }

    private List<BlockedUserSlot> buildSlots() {
        ArrayList<BlockedUserSlot> list = new ArrayList<>();

        for (WaypointShareTargetsResponsePacket.PlayerEntry entry : this.targets) {
            list.add(new BlockedUserSlot(entry.uuid(), entry.displayName()));
        }

        return list;
    }

    private void save() {
        boolean acceptShares = this.acceptSharesCheckBox.getToggled();
        boolean chatNotifications = this.chatNotificationsCheckBox.getToggled();

        JourneymapClient.getInstance().getDispatcher().sendWaypointSettingsUpdate(acceptShares, chatNotifications);

        if (this.playerPanel != null) {
            // Only the panel's root slots are compared. A player whose state is unchanged triggers
            // no packet; for example, unchecking one previously blocked player sends a single
            // unblock.
            for (BlockedUserSlot slot : this.playerPanel.getRootSlots()) {
                boolean wasBlocked = this.initiallyBlockedUuids.contains(slot.getUuid());
                boolean isBlocked = slot.isChecked();
                if (wasBlocked != isBlocked) {
                    JourneymapClient.getInstance().getDispatcher()
                            .sendWaypointBlockUser(slot.getUuid(), isBlocked);
                }
            }
        }

        // The cache is replaced immediately with the new toggle values but the old block list, so
        // the cache already reflects the toggles before any reply arrives. The request that
        // follows asks for fresh settings.
        WaypointSettingsResponsePacket cached = ClientPacketHandler.getLastSettingsResponse();
        List<WaypointSettingsResponsePacket.BlockedEntry> blocked = cached != null
                ? cached.getBlockedUsers() : List.of();
        ClientPacketHandler.setLastSettingsResponse(new WaypointSettingsResponsePacket(
                acceptShares, chatNotifications, blocked));

        JourneymapClient.getInstance().getDispatcher().sendWaypointSettingsRequest();

        this.setResponseAndClose(true);
    }

    @Override
    protected void renderPopupScreen(class_332 graphics, int mouseX, int mouseY, float partialTicks) {
        super.renderPopupScreen(graphics, mouseX, mouseY, partialTicks);

        if (this.playerPanel == null) return;

        // A tooltip is drawn only when the mouse is over a panel child, the panel has a stored
        // tooltip, and more than hoverDelay milliseconds have passed since lastTooltipTime. It is
        // drawn 15 pixels below the cursor.
        Optional<class_364> child = this.playerPanel.method_19355(mouseX, mouseY);
        if (child.isPresent() && this.playerPanel.lastTooltip != null
                && System.currentTimeMillis() - this.playerPanel.lastTooltipTime > this.playerPanel.hoverDelay) {
            graphics.method_51447(field_22793, this.playerPanel.lastTooltip, mouseX, mouseY + 15);
        }
    }
}
