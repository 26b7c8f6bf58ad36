// Stand-in for Minecraft's DefaultedRegistry (class_7922): gives its default for unknown ids.
package net.minecraft;

import javax.annotation.Nullable;

public class class_7922<T> extends class_2378<T> {
    private final class_2960 defaultId;

    public class_7922(class_2960 defaultId, class_5321<? extends class_2378<T>> key) {
        super(key);
        this.defaultId = defaultId;
    }

    public T method_63535(@Nullable class_2960 id) {
        T value = super.method_63535(id);
        return value != null ? value : super.method_63535(defaultId);
    }
}
