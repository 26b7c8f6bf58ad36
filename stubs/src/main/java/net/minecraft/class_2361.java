// Stand-in for Minecraft's IdList (class_2361): raw ids in the order values are added.
package net.minecraft;

import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;


public class class_2361<T> implements class_2359<T> {
    private final List<T> list = new ArrayList<>();
    private final Map<T, Integer> idMap = new IdentityHashMap<>();

    public void method_10205(T value) {
        idMap.put(value, list.size());
        list.add(value);
    }

    public int method_10206(T value) {
        Integer id = idMap.get(value);
        return id == null ? field_34829 : id;
    }

    public T method_10200(int id) { return id >= 0 && id < list.size() ? list.get(id) : null; }
    public Iterator<T> iterator() { return list.iterator(); }
}
