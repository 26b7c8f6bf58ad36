// Stand-in for Minecraft's PersistentState (class_18): world data written when marked dirty.
package net.minecraft;

public abstract class class_18 {
    private boolean dirty;

    public void method_80() { method_78(true); }
    public void method_78(boolean dirty) { this.dirty = dirty; }
    public boolean method_79() { return dirty; }
}
