// Stand-in for Minecraft's ServerConfigList (class_3331): entries by their key's id string.
package net.minecraft;


import java.util.LinkedHashMap;
import java.util.Map;
import javax.annotation.Nullable;

public abstract class class_3331<K, V extends class_3330<K>> {
    private final Map<String, V> map = new LinkedHashMap<>();

    protected abstract String toKey(K key);

    /**
     * Entries stay only in memory in this stub, whereas Minecraft's list also saves itself to its
     * file on each add.
     */
    public void method_14633(V entry) { map.put(toKey(entry.method_14626()), entry); }

    @Nullable
    public V method_14640(K key) { return map.get(toKey(key)); }
    public boolean method_14644(K key) { return map.containsKey(toKey(key)); }
}
