// Stand-in for Minecraft's NbtList (class_2499): tags written with the first element's type.
package net.minecraft;

import java.io.DataOutput;
import java.io.IOException;
import java.util.AbstractList;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;


public final class class_2499 extends AbstractList<class_2520> implements class_2520 {
    private final List<class_2520> value = new ArrayList<>();

    public class_2520 get(int index) { return value.get(index); }
    public class_2520 set(int index, class_2520 element) { return value.set(index, element); }
    public void add(int index, class_2520 element) { value.add(index, element); }
    public class_2520 remove(int index) { return value.remove(index); }
    public int size() { return value.size(); }

    public String method_68577(int index, String fallback) {
        return index >= 0 && index < size() && get(index) instanceof class_2519 s ? s.method_10714() : fallback;
    }

    public Optional<class_2487> method_10602(int index) {
        return index >= 0 && index < size() && get(index) instanceof class_2487 c ? Optional.of(c) : Optional.empty();
    }

    public byte method_10711() { return field_33259; }

    public void method_10713(DataOutput out) throws IOException {
        // The first element's type stands for all elements and mixed types are not handled, unlike
        // Minecraft's list, which can hold mixed tags.
        out.writeByte(value.isEmpty() ? field_33250 : value.get(0).method_10711());
        out.writeInt(value.size());
        for (class_2520 e : value) e.method_10713(out);
    }
}
