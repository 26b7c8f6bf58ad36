// Stand-in for Minecraft's MatrixStack (class_4587): the mod only pushes and pops it, so pushes and pops are
// counted (a pop with nothing pushed is refused).
package net.minecraft;

public class class_4587 {
    public int pushCount;
    public int popCount;

    public void method_22903() { pushCount++; }

    public void method_22909() {
        if (popCount >= pushCount) throw new IllegalStateException("Pose stack popped more than pushed");
        popCount++;
    }
}
