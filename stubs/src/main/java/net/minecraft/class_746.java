// Stand-in for Minecraft's ClientPlayerEntity (class_746): the local player; messages go to chat.
package net.minecraft;

public class class_746 extends class_1657 {
    private final class_310 field_3937;

    public class_746(class_310 client, class_638 world, class_634 networkHandler) {
        super(world, networkHandler.method_2879());
        this.field_3937 = client;
    }

    /** The mod sends no overlay messages: every message goes to the chat. */
    public void method_7353(class_2561 message, boolean overlay) {
        field_3937.field_1705.method_1743().method_1812(message);
    }
}
