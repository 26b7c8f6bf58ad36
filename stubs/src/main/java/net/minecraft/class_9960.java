// Stand-in for Minecraft's DefaultFramebufferSet (class_9960): the level's frame graph handles.
package net.minecraft;

public class class_9960 {
    public class_9925<?> field_53091 = class_9925.method_61956();
}
