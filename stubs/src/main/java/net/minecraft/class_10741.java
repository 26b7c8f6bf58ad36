// Stand-in for Minecraft's SavedDataType (class_10741): a saved data's file id (a path under data/, without
// .dat), how to make it empty, and the codec it is stored with.
package net.minecraft;

import com.mojang.serialization.Codec;

import java.util.function.Supplier;

public record class_10741<T extends class_18>(String id, Supplier<T> constructor, Codec<T> codec, class_4284 dataFixType) {
}
