// Stand-in for Minecraft's ClientWorld (class_638): only the chunks the server sent.
package net.minecraft;

public class class_638 extends class_1937 {
    private final class_631 field_24605;

    public class_638(class_634 networkHandler, class_5321<class_1937> key, class_5455 registries, int bottomY, int height, int loadDistance) {
        super(key, registries, bottomY, height);
        this.field_24605 = new class_631(this, loadDistance);
    }

    @Override
    protected class_2818 createChunk(int x, int z) { return null; }

    public class_631 method_2935() { return field_24605; }
    /**
     * Always sets the block; Minecraft skips positions with a pending predicted update.
     */
    public void method_41928(class_2338 pos, class_2680 state, int flags) { method_8501(pos, state, flags); }

    @Override
    public String toString() { return "ClientLevel[" + method_27983().method_29177() + "]"; }
}
