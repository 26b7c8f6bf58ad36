// Stand-in for Minecraft's ServerTransferS2CPacket (class_9151): the server telling the client to
// move to another server. Its components' intermediary names are not known here.
package net.minecraft;

public record class_9151(String host, int port) {
    public void method_11054(class_8673 listener) {
        listener.method_56150(this);
    }
}
