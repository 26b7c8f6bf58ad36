/*
 * Builds one row of the share popup from a player's uuid, name and whether they take shares. init
 * fills a horizontal layout with an empty spacer for the face, the name, a second label and a
 * checkbox. The render method re-centres that layout in the row, draws the backdrop, the outline
 * and the widgets, then paints the skin face over the spacer. The checked flag is the row's own
 * state: the checkbox callback and setChecked both write it, and isChecked reads it back for
 * callers.
 */
package journeymap.client.ui.waypointmanager.notification;

import com.mojang.authlib.GameProfile;

import java.util.UUID;

import journeymap.client.render.draw.DrawUtil;
import journeymap.client.texture.TextureCache;
import journeymap.client.ui.component.buttons.CheckBox;
import journeymap.client.ui.component.widgets.ColoredStringWidget;
import journeymap.client.ui.waypointmanager.ManagerSlot;

import net.minecraft.class_124;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_4185;
import net.minecraft.class_7843;
import net.minecraft.class_7847;
import net.minecraft.class_7852;
import net.minecraft.class_8133;
import net.minecraft.class_8667;

import org.jetbrains.annotations.NotNull;

/**
 * One row of the share popup: the player's face and name and a checkbox to share with them. A player who
 * does not take shares from us is marked and cannot be ticked.
 */
public class PlayerShareSlot extends ManagerSlot {
    /**
     * The face is drawn this many pixels square, and the leading spacer has the same height, so
     * the name never sits under the face.
     */
    private static final int FACE_SIZE = 12;

    private final class_8667 layout = class_8667.method_52742();
    private final String uuid;
    private final String displayName;
    private final boolean canShare;
    /**
     * Used only to look up the skin texture for the face.
     */
    private final GameProfile profile;
    private CheckBox checkBox;
    /**
     * Kept apart from the checkbox because setChecked may run before init creates it; init seeds
     * the new checkbox from this value.
     */
    private boolean checked = false;

    public PlayerShareSlot(String uuid, String displayName, boolean canShare) {
        this.uuid = uuid;
        this.displayName = displayName;
        this.canShare = canShare;
        // UUID.fromString throws IllegalArgumentException on a malformed uuid, so a bad string
        // fails here, at construction.
        this.profile = new GameProfile(UUID.fromString(uuid), displayName);
    }

    @Override
    public void init() {
        var font = class_310.method_1551().field_1772;
        // The first cell is an empty spacer 18 wide; the face is painted over it in the render
        // method rather than added as a widget.
        layout.method_52738(new class_7852(18, FACE_SIZE), class_7847::method_46474);
        layout.method_52738(new ColoredStringWidget(class_2561.method_43470(displayName), 100, font).alignLeft(), class_7847::method_46474);
        // For a player who takes shares this label is empty, so the checkbox column is laid out
        // the same either way; otherwise it shows the unavailable text.
        layout.method_52738(new ColoredStringWidget(canShare ? class_2561.method_43473()
                : class_2561.method_43471("jm.waypoint.share.unavailable").method_27692(class_124.field_1061), 50, font).alignLeft(), class_7847::method_46474);
        // The checkbox starts from the stored flag, so a tick set earlier through setChecked
        // survives init.
        this.checkBox = layout.method_52738(new CheckBox("", checked, this::onChecked), class_7847::method_46474);
        checkBox.field_22763 = canShare;
        repositionElements();
    }

    private void onChecked(class_4185 button) {
        // Reads the toggle back from the button instead of flipping the flag, so the flag and the
        // checkbox cannot drift apart.
        this.checked = ((CheckBox) button).getToggled();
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
        int x = method_73380();
        int y = method_73382();
        layout.method_46421(x + 3);
        // Centres the layout vertically. For a row 20 high and a layout 12 high the offset is 4;
        // Math.max clamps a negative offset to 0, so a layout taller than the row starts at the
        // row's top.
        layout.method_46419(y + Math.max(0, (method_73384() - layout.method_25364()) / 2));
        layout.method_48222();
        // The width is reduced by 5, which leaves a margin at the right edge of the row.
        DrawUtil.drawRectangle(graphics, x, y, method_73387() - 5, method_73384(), 0, 0.25f);
        outline(graphics, x, y, method_73387() - 5, method_73384(), 0xC0C0C0, 0.25f);
        layout.method_48206(w -> w.method_25394(graphics, mouseX, mouseY, partialTicks));
        // Drawn after the widgets, at the layout's left edge where the spacer sits, and centred on
        // its own: in a row 20 high the face starts at y + 4.
        DrawUtil.drawOnMapImage(graphics, TextureCache.getPlayerSkinLocation(profile), 0xFFFFFF, 1f, layout.method_46426(),
                y + (method_73384() - FACE_SIZE) / 2, FACE_SIZE, FACE_SIZE, 0, false);
    }

    public boolean isChecked() {
        return checked;
    }

    /**
     * Select All cannot tick a player who does not take shares.
     */
    public void setChecked(boolean checked) {
        // For a player who does not take shares the flag stays false, so setChecked(true) on that
        // row has no effect.
        this.checked = checked && canShare;
        // checkBox is null until init runs; the flag alone is enough then, since init seeds the
        // checkbox from it.
        if (checkBox != null) {
            checkBox.setToggled(this.checked);
        }
    }

    public String getUuid() {
        return uuid;
    }

    @Override
    public int compareTo(@NotNull ManagerSlot o) {
        // Player rows sort by name, ignoring case, so "alex" and "Alex" compare equal; against any
        // other kind of slot this returns 0.
        return o instanceof PlayerShareSlot other ? displayName.compareToIgnoreCase(other.displayName) : 0;
    }
}
