/*
 * Asks the player to confirm deleting a waypoint group and answers with a pair: the first value is
 * true once Delete is pressed, and the second says whether the group's waypoints should be deleted
 * too. The checkbox writes into deleteWaypoints, delete() packs both values into the response, and
 * onClosed passes that response to the onClose callback before closing.
 */
package journeymap.client.ui.waypointmanager.group;

import journeymap.api.v2.common.tuple.Tuple2;
import journeymap.api.v2.common.waypoint.WaypointGroup;
import journeymap.client.Constants;
import journeymap.client.ui.component.buttons.CheckBox;
import journeymap.client.ui.component.popupscreenbutton.PopupButtonScreen;
import journeymap.common.waypoint.WaypointGroupStore;

import net.minecraft.class_124;
import net.minecraft.class_2561;
import net.minecraft.class_4185;
import net.minecraft.class_5244;
import net.minecraft.class_7919;
import net.minecraft.class_7940;
import net.minecraft.class_8667;

/**
 * Confirmation popup for deleting a waypoint group
 */
public class DeleteConfirmGroupPopup extends PopupButtonScreen<Tuple2<Boolean, Boolean>> {

    /**
     * Stays false unless the checkbox is toggled; native groups never get the checkbox, so for
     * them Delete always reports false here.
     */
    private boolean deleteWaypoints = false;
    /**
     * Fixed at construction from WaypointGroupStore.isNative; it picks the title key and decides
     * between the checkbox and the purge text.
     */
    private final boolean nativeGroup;

    protected DeleteConfirmGroupPopup(WaypointGroup group) {
        super(WaypointGroupStore.isNative(group) ? class_2561.method_43469("jm.waypoint.delete_group_native.title", WaypointGroupStore.displayName(group)) : class_2561.method_43469("jm.waypoint.delete_group.title", WaypointGroupStore.displayName(group)));
        this.nativeGroup = WaypointGroupStore.isNative(group);
    }

    @Override
    protected void method_25426() {
        CheckBox checkbox = new CheckBox(Constants.getString("jm.waypoint.delete_group.confirm.checkbox"), false, button -> {
            // The callback reads the box's new toggled state, so ticking and then unticking sets
            // the flag back to false.
            setDeleteWaypoints(((CheckBox) button).getToggled());
        });
        checkbox.method_47400(class_7919.method_47407(class_2561.method_43469("jm.waypoint.delete_group.confirm.checkbox.tooltip", WaypointGroupStore.DEFAULT.getName())));
        this.layout.method_52735(12).method_52740().method_46467();
        this.layout.method_52736(new class_7940(field_22785.method_27661().method_27692(class_124.field_1067), this.field_22793).method_48984(150).method_48981(true));
        // Only non-native groups offer the choice; native groups get the delete_group_native.purge
        // text in its place.
        if (!nativeGroup) {
            this.layout.method_52736(checkbox);
        } else {
            this.layout.method_52736(new class_7940(class_2561.method_43471("jm.waypoint.delete_group_native.purge"), this.field_22793).method_48984(150).method_48981(true));
        }

        class_8667 bottomButtons = class_8667.method_52742();
        bottomButtons.method_52735(6);
        bottomButtons.method_52736(class_4185.method_46430(class_2561.method_43471("jm.common.delete"), b -> delete()).method_46432(this.field_22793.method_27525(class_5244.field_41873) + 10).method_46431());
        // Cancel closes through the parent class directly, without setting a response.
        bottomButtons.method_52736(class_4185.method_46430(class_5244.field_24335, b -> super.method_25419()).method_46432(this.field_22793.method_27525(class_5244.field_24335) + 10).method_46431());
        this.layout.method_52736(bottomButtons);

        // Each child the layout visits is handed to method_37063.
        layout.method_48206(child -> {
            this.method_37063(child);
        });

        this.method_48640();
    }

    private void delete() {
        // Pressing Delete always yields (true, deleteWaypoints), e.g. (true, false) when the box
        // was left unticked.
        setResponseAndClose(new Tuple2<>(true, deleteWaypoints));
    }

    private void setDeleteWaypoints(boolean toggled) {
        this.deleteWaypoints = toggled;
    }

    @Override
    protected void onClosed() {
        // The callback receives the stored response before the parent close runs.
        this.onClose.closed(response);
        super.method_25419();
    }

}
