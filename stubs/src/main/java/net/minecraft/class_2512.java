// Stand-in for Minecraft's NbtHelper (class_2512): block states to and from {Name, Properties}.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public final class class_2512 {
    public static class_2487 method_10686(class_2680 state) {
        return (class_2487) class_2680.field_24734.encodeStart(class_2509.field_11560, state).getOrThrow();
    }

    public static class_2680 method_10681(class_2378<class_2248> blocks, class_2487 tag) {
        class_2960 id = class_2960.method_12829(tag.method_68564("Name", ""));
        class_2248 block = id == null ? null : blocks.method_63535(id);
        if (block == null || !id.equals(blocks.method_10221(block))) return class_2246.field_10124.method_9564();
        Map<String, String> props = new HashMap<>();
        class_2487 properties = tag.method_68568("Properties");
        properties.method_10541().forEach(k -> props.put(k, properties.method_68564(k, "")));
        return block.withProperties(props);
    }
}
