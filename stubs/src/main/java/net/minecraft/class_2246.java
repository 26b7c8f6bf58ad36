// Stand-in for Minecraft's Blocks (class_2246): the map's blocks; registration order gives raw ids.
package net.minecraft;

public final class class_2246 {
    public static final class_2248 field_10124 = register("air", new class_2248(class_3620.field_16008, false));
    public static final class_2248 field_10340 = register("stone", new class_2248(class_3620.field_16023, true));
    public static final class_2248 field_10219 = register("grass_block", new class_2248(class_3620.field_15999, true, "snowy=false,true"));
    public static final class_2248 field_10566 = register("dirt", new class_2248(class_3620.field_16000, true));
    public static final class_2248 field_9987 = register("bedrock", new class_2248(class_3620.field_16023, true));
    public static final class_2248 field_10382 = register("water", new class_2404(class_3612.field_15910, class_3620.field_16019));
    public static final class_2248 field_10164 = register("lava", new class_2404(class_3612.field_15908, class_3620.field_16002));
    public static final class_2248 field_10102 = register("sand", new class_2248(class_3620.field_15986, true));

    private static class_2248 register(String id, class_2248 block) {
        class_2378.method_39197(class_7923.field_41175, class_5321.method_29179(class_7923.field_41175.method_46765(), class_2960.method_60656(id)), block);
        // States get raw ids as each block registers, and this list is short, so raw ids after
        // stone differ from Minecraft's.
        block.registerStates();
        return block;
    }
}
