// Stand-in for Minecraft's ServerTransferS2CPacket (class_9151); component names are not known.
package net.minecraft;

public record class_9151(String host, int port) {
    public void method_11054(class_8673 listener) { listener.method_56150(this); }
}
