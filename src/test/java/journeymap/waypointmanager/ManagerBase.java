package journeymap.waypointmanager;

import java.util.ArrayList;
import java.util.List;

import journeymap.HostTest;
import journeymap.client.ui.component.widgets.ColoredStringWidget;
import journeymap.client.ui.waypointmanager.ManagerSlot;
import journeymap.client.ui.waypointmanager.notification.NotificationPanel;
import journeymap.common.waypoint.WaypointGroupImpl;
import journeymap.common.waypoint.WaypointGroupStore;

import net.minecraft.class_11908;
import net.minecraft.class_11909;
import net.minecraft.class_339;
import net.minecraft.class_437;

/** Drives the waypoint manager with the mouse and keys, as a player would. */
abstract class ManagerBase extends HostTest {
    /** A waypoint shared in chat, accepted from the pending screen. */
    static void add(String name, int x, int z) {
        host.line("/jmc wpshare Bob [name:\"" + name + "\", x:" + x + ", y:64, z:" + z + "]");
        host.line("click Select All");
        host.line("click Accept");
    }

    static void newGroup(String name) {
        host.line("click New Group");
        host.line("type " + name);
        host.line("click Save");
    }

    /** Drags a waypoint row onto a row of the group list and returns what was drawn meanwhile. */
    static List<String> drag(String waypoint, String group) {
        ManagerSlot from = row(waypoint);
        ManagerSlot to = row(group);
        double x = to.method_46426() + 30;
        double y = to.method_46427() + to.method_25364() / 2.0;
        screen().method_25402(new class_11909(from.method_46426() + from.method_25368() - 3, from.method_46427() + 5, 0), false);
        screen().method_25403(new class_11909(x, y, 0), 0, 0);
        List<String> draws = host.client.renderFrame().draws;
        screen().method_25406(new class_11909(x, y, 0));
        host.line("");
        return draws;
    }

    static WaypointGroupImpl group(String name) {
        return (WaypointGroupImpl) WaypointGroupStore.getInstance().getAll().stream().filter(g -> g.getName().equals(name)).findFirst().orElseThrow();
    }

    static class_437 screen() {
        return host.client.field_1755;
    }

    static String title() {
        return screen().method_25440().getString();
    }

    /** The rows of the group list (0) or the waypoint list (1). */
    static List<? extends ManagerSlot> rows(int list) {
        return host.client.screenWidgets().stream().filter(w -> w instanceof NotificationPanel).skip(list)
                .map(w -> ((NotificationPanel<?>) w).getRootSlots()).findFirst().orElseThrow();
    }

    static List<class_339> parts(ManagerSlot row) {
        List<class_339> parts = new ArrayList<>();
        row.getLayout().method_48206(parts::add);
        return parts;
    }

    static String name(ManagerSlot row) {
        return parts(row).stream().filter(w -> w instanceof ColoredStringWidget).findFirst().orElseThrow().method_25369().getString();
    }

    static List<String> names(int list) {
        return rows(list).stream().map(ManagerBase::name).toList();
    }

    static ManagerSlot row(String name) {
        return List.of(0, 1).stream().flatMap(l -> rows(l).stream()).filter(r -> name(r).equals(name)).findFirst().orElseThrow();
    }

    /** Clicks the widget of a row with the label ("" for a waypoint's tick box). */
    static void click(String row, String label) {
        click(parts(row(row)).stream().filter(w -> w.method_25369().getString().equals(label)).findFirst().orElseThrow());
    }

    /** A click beside a row's widgets. */
    static void clickRow(String name) {
        ManagerSlot row = row(name);
        click(row.method_46426() + row.method_25368() - 3, row.method_46427() + row.method_25364() / 2.0);
    }

    static void enter() {
        screen().method_25404(new class_11908(257, 0, 0));
        host.line("");
    }
}
