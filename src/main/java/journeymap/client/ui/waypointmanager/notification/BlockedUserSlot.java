/*
 * A row in the blocked-user list. It shows the player's face, the display name, a blocked label
 * and a checkbox whose state is mirrored in the checked field. The constructor builds a
 * GameProfile from the uuid string for the face texture, and init builds the row. Each render
 * recentres the layout vertically and paints the face over the leading spacer. Callers read
 * isChecked and getUuid to act on the ticked rows.
 */
package journeymap.client.ui.waypointmanager.notification;

import com.mojang.authlib.GameProfile;

import java.util.Collection;
import java.util.List;
import java.util.UUID;

import journeymap.client.render.draw.DrawUtil;
import journeymap.client.texture.TextureCache;
import journeymap.client.ui.component.Slot;
import journeymap.client.ui.component.buttons.CheckBox;
import journeymap.client.ui.component.widgets.ColoredStringWidget;
import journeymap.client.ui.option.SlotMetadata;
import journeymap.client.ui.waypointmanager.ManagerSlot;

import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_4185;
import net.minecraft.class_7843;
import net.minecraft.class_7847;
import net.minecraft.class_7852;
import net.minecraft.class_8133;
import net.minecraft.class_8667;

import org.jetbrains.annotations.NotNull;

public class BlockedUserSlot extends ManagerSlot {
    private static final int FACE_SIZE = 12;
    private static final int FACE_PADDING = 6;

    private class_8667 layout = class_8667.method_52742();

    private final String uuid;
    private final String displayName;
    private final GameProfile profile;
    private CheckBox checkBox;
    private boolean checked = false;

    public BlockedUserSlot(String uuid, String displayName) {
        this.uuid = uuid;
        this.displayName = displayName;
        // UUID.fromString throws IllegalArgumentException for a malformed string, so construction
        // fails on a bad uuid.
        this.profile = new GameProfile(UUID.fromString(uuid), displayName);
    }

    @Override
    public void repositionElements() {
        layout.method_48222();
        // Arranges the children before placing the layout within the slot's rectangle from
        // method_48202.
        class_7843.method_48634(layout, method_48202());
    }

    @Override
    public void init() {
        // Widgets are appended left to right: the name gets 100 pixels and the label gets 40.
        var font = class_310.method_1551().field_1772;

        // Layout: [face spacer] [name] [blocked label] [spacer] [checkbox]

        // Spacer where the face is drawn
        layout.method_52738(new class_7852(18, FACE_SIZE), class_7847::method_46474);
        

        // User name
        layout.method_52738(
            new ColoredStringWidget(
                class_2561.method_43470(displayName), 
                100, 
                font
            ).alignLeft(), 
            class_7847::method_46474
        );

        // Blocked label
        layout.method_52738(
            new ColoredStringWidget(
                class_2561.method_43471("jm.waypoint.settings.blocked_label"), 
                40, 
                font
            ).alignLeft(), 
            class_7847::method_46474
        );

        // Spacer
        layout.method_52738(
            new class_7852(4, FACE_SIZE), 
            class_7847::method_46474
        );

        // Checkbox at the end
        this.checkBox = layout.method_52738(
            new CheckBox("", checked, this::onChecked), 
            class_7847::method_46474
        );
        
        repositionElements();
    }

    private void onChecked(class_4185 button) {
        // Copies the toggle state after each click so that isChecked reports what the checkbox
        // shows.
        this.checked = ((CheckBox) button).getToggled();
    }

    @Override
    public class_8133 getLayout() {
        return layout;
    }

    @Override
    public void method_25343(class_332 graphics, int mouseX, int mouseY, boolean hovered, float partialTicks) {
        int x = method_73380();
        int y = method_73382();
        int rowWidth = method_73387();
        int itemHeight = method_73384();

        // Position the layout
        layout.method_46421(x + 3);
        // Centres the layout vertically: a 20-pixel row with a 12-pixel layout puts it at y + 4. A
        // layout taller than the row is pinned to the top instead of moving above it.
        layout.method_46419(y + Math.max(0, (itemHeight - layout.method_25364()) / 2));
        // Arranges the children after the move and before they are drawn.
        layout.method_48222();

        // Draw background
        DrawUtil.drawRectangle(graphics, x, y, rowWidth - 5, itemHeight, 0, 0.25f);

        // Draw outline
        outline(graphics, x, y, rowWidth - 5, itemHeight, 0xC0C0C0, 0.25f);

        // Draw all layout widgets
        layout.method_48206(w -> w.method_25394(graphics, mouseX, mouseY, partialTicks));

        // Draw the player's head over the spacer (18px wide, 12px in size)
        int faceY = y + (itemHeight - FACE_SIZE) / 2;
        // The skin texture is looked up from the profile built in the constructor.
        class_2960 skinLocation = TextureCache.getPlayerSkinLocation(profile);
        // faceY uses the same centring, so in a 20-pixel row the 12-pixel face also starts at y +
        // 4. Its x is the layout's left edge, so the face lands on the 18-pixel spacer.
        DrawUtil.drawOnMapImage(
            graphics,
            skinLocation,
            0xFFFFFF,
            1f,
            layout.method_46426(),
            faceY,
            FACE_SIZE,
            FACE_SIZE,
            0,
            false
        );
    }

    public boolean isChecked() {
        return checked;
    }

    public String getUuid() {
        return uuid;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
        if (this.checkBox != null) {
            // The checkbox exists only after init. Before that, only the field is set, and init
            // seeds the checkbox from it.
            this.checkBox.setToggled(checked);
        }
    }

    @Override
    public Collection<SlotMetadata> getMetadata() {
        // Returns null rather than an empty collection, as getChildSlots below also does.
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
        return null;
    }

    @Override
    public void setEnabled(boolean enabled) {

    }

    @Override
    public boolean contains(SlotMetadata slotMetadata) {
        return false;
    }

    @Override
    public int compareTo(@NotNull ManagerSlot o) {
        // Every row compares equal, so no ordering among blocked users comes from here.
        return 0;
    }
}
