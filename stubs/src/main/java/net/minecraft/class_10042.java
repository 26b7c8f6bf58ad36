// Stand-in for Minecraft's LivingEntityRenderState (class_10042): a living entity's render state.
package net.minecraft;

public class class_10042 {
}
