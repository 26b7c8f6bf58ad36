// Stand-in for Minecraft's CustomPayload (class_8710): a mod packet with its id (class_9154).
package net.minecraft;

public interface class_8710 {
    record class_9154<T extends class_8710>(class_2960 id) {
    }
}
