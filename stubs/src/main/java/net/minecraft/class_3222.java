// Stand-in for Minecraft's ServerPlayerEntity (class_3222): keeps the chat messages it got.
package net.minecraft;

import com.mojang.authlib.GameProfile;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.Consumer;

public class class_3222 extends class_1657 {
    private final List<class_2561> receivedMessages = new ArrayList<>();
    // Host: where the chat of a player with a client goes.
    public Consumer<class_2561> connection = message -> { };

    public class_3222(class_3218 world, GameProfile profile) { super(world, profile); }
    public class_3218 method_51469() { return (class_3218) method_73183(); }

    public void method_7353(class_2561 message, boolean overlay) {
        receivedMessages.add(message);
        connection.accept(message);
    }

    public List<class_2561> getReceivedMessages() { return Collections.unmodifiableList(receivedMessages); }

    public String toString() {
        return "ServerPlayer['" + method_7334().name() + "'/" + method_5667() + "]";
    }
}
