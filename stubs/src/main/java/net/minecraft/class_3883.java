// Stand-in for Minecraft's FeatureRendererContext (class_3883): a renderer feature layers draw with.
package net.minecraft;

public interface class_3883<S, M> {}
