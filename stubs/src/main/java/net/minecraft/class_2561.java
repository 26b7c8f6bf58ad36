// Stand-in for Minecraft's Text (class_2561): a text component (literal or translated) with a
// style and sibling components; translations come from class_2477.
package net.minecraft;

import java.util.List;

public interface class_2561 {
    /** The whole text as the player reads it: own content, then every sibling. */
    String getString();

    class_2583 method_10866();

    List<class_2561> method_10855();

    class_5250 method_27661();

    static class_5250 method_43470(String literal) {
        return new class_5250(literal, null, new Object[0]);
    }

    static class_5250 method_43471(String key) {
        return new class_5250(null, key, new Object[0]);
    }

    static class_5250 method_43469(String key, Object... args) {
        return new class_5250(null, key, args);
    }

    static class_5250 method_43473() {
        return method_43470("");
    }

}
