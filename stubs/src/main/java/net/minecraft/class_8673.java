// Stand-in for Minecraft's ClientCommonNetworkHandler (class_8673): disconnect and transfer.
package net.minecraft;

public abstract class class_8673 {
    protected final class_310 field_45588;
    public class_437 field_45593;

    protected class_8673(class_310 client, class_437 postDisconnectScreen) {
        this.field_45588 = client;
        this.field_45593 = postDisconnectScreen;
    }

    /**
     * This stub only hands the client a status screen naming the target, and opens no connection,
     * unlike the game, which reconnects to that host and port.
     */
    public void method_56150(class_9151 packet) {
        class_435 screen = new class_435(true);
        screen.method_15412(class_2561.method_43470("Transferring to " + packet.host() + ":" + packet.port()));
        field_45588.method_18096(screen, true, false);
    }
}
