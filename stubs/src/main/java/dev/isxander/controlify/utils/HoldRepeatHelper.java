// Stand-in for Controlify's HoldRepeatHelper: the delays of an action repeated while held (the mod only makes one).
package dev.isxander.controlify.utils;

public class HoldRepeatHelper {
    public HoldRepeatHelper(int initialDelay, int repeatDelay) {
    }
}
