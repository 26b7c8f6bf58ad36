// Stand-in for Controlify's HoldRepeatHelper: while held, acts at once, then after an initial delay every repeat delay.
package dev.isxander.controlify.utils;

public class HoldRepeatHelper {
    private final int initialDelay;
    private final int repeatDelay;
    private int heldTicks = -1;

    public HoldRepeatHelper(int initialDelay, int repeatDelay) {
        this.initialDelay = initialDelay;
        this.repeatDelay = repeatDelay;
    }

    public boolean shouldAction(boolean held) {
        if (!held) {
            heldTicks = -1;
            return false;
        }
        heldTicks++;
        return heldTicks == 0 || heldTicks >= initialDelay && (repeatDelay <= 0 || (heldTicks - initialDelay) % repeatDelay == 0);
    }
}
