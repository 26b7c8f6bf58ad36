// Stand-in for Minecraft's LivingEntityRenderState (class_10042): what a living entity renderer
// draws from, filled in per frame.
package net.minecraft;

public class class_10042 {
    public float field_53446;
    public boolean field_53457;
    public boolean field_53461;
    public boolean field_53462;
}
