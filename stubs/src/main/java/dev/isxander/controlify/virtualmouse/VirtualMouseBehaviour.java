// Stand-in for Controlify's VirtualMouseBehaviour: whether a screen uses the controller-driven mouse cursor.
package dev.isxander.controlify.virtualmouse;

public enum VirtualMouseBehaviour {
    DEFAULT,
    ENABLED
}
