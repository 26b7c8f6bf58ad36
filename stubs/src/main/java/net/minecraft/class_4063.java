// Stand-in for Minecraft's CloudRenderMode (class_4063); its constants' intermediary names are not
// known here.
package net.minecraft;

public enum class_4063 {
    OFF, FAST, FANCY
}
