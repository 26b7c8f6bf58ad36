// Stand-in for Minecraft's ClientPlayNetworkHandler (class_634): the play connection.
package net.minecraft;

import com.mojang.authlib.GameProfile;

import net.fabricmc.fabric.impl.command.client.ClientCommandInternals;

public class class_634 extends class_8673 {
    private final GameProfile field_3697;

    public class_634(class_310 client, GameProfile profile, class_437 postDisconnectScreen) {
        super(client, postDisconnectScreen);
        this.field_3697 = profile;
    }

    public GameProfile method_2879() { return field_3697; }

    public void method_45730(String command) {
        if (!ClientCommandInternals.executeCommand(command)) {
            field_45588.field_1705.method_1743().method_1812(class_2561.method_43470("Unknown or incomplete command: /" + command).method_27692(class_124.field_1061));
        }
    }

    public void method_45729(String message) {
        field_45588.field_1705.method_1743().method_1812(class_2561.method_43470("<" + field_3697.name() + "> " + message));
    }
}
