// Stand-in for Minecraft's ClientPlayNetworkHandler (class_634): the play connection.
package net.minecraft;

import com.mojang.authlib.GameProfile;

public class class_634 extends class_8673 {
    private final GameProfile field_3697;

    public class_634(class_310 client, GameProfile profile, class_437 postDisconnectScreen) {
        super(client, postDisconnectScreen);
        this.field_3697 = profile;
    }

    public GameProfile method_2879() { return field_3697; }
}
