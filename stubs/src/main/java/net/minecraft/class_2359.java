// Stand-in for Minecraft's IndexedIterable (class_2359): values numbered by raw id.
package net.minecraft;

import javax.annotation.Nullable;

public interface class_2359<T> extends Iterable<T> {
    int field_34829 = -1;

    /** -1 when the value has no id. */
    int method_10206(T value);

    @Nullable
    T method_10200(int id);
}
