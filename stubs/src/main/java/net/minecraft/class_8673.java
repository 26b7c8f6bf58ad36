// Stand-in for Minecraft's ClientCommonNetworkHandler (class_8673): the client's side of a server
// connection: the screen to return to after disconnecting, and the transfer to another server
// (which here leaves the current world; no other server can be reached in-process).
package net.minecraft;

public abstract class class_8673 {
    protected final class_310 field_45588;
    public class_437 field_45593;
    protected boolean field_51516;

    protected class_8673(class_310 client, class_437 postDisconnectScreen) {
        this.field_45588 = client;
        this.field_45593 = postDisconnectScreen;
    }

    public void method_56150(class_9151 packet) {
        this.field_51516 = true;
        class_435 screen = new class_435(true);
        screen.method_15412(class_2561.method_43470("Transferring to " + packet.host() + ":" + packet.port()));
        field_45588.method_18096(screen, true, false);
    }

    public boolean isTransferring() {
        return field_51516;
    }
}
