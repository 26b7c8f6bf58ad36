// Stand-in for Minecraft's ChunkSection (class_2826): 16^3 block states, 4^3 biomes, non-air count.
package net.minecraft;

public final class class_2826 {
    private final class_2841<class_2680> blockStateContainer;
    private class_7522<class_6880<class_1959>> biomeContainer;
    private int nonEmptyBlockCount;

    public class_2826(class_2841<class_2680> blockStates, class_7522<class_6880<class_1959>> biomes) {
        this.blockStateContainer = blockStates;
        this.biomeContainer = biomes;
        method_12253();
    }

    public void method_12253() {
        nonEmptyBlockCount = 0;
        for (int y = 0; y < 16; y++) {
            for (int z = 0; z < 16; z++) {
                for (int x = 0; x < 16; x++) {
                    if (!blockStateContainer.method_12321(x, y, z).method_26215()) nonEmptyBlockCount++;
                }
            }
        }
    }

    public class_2680 method_12254(int x, int y, int z) { return blockStateContainer.method_12321(x, y, z); }

    public class_2680 method_12256(int x, int y, int z, class_2680 state) {
        class_2680 old = blockStateContainer.method_12321(x, y, z);
        blockStateContainer.method_35321(x, y, z, state);
        nonEmptyBlockCount += (state.method_26215() ? 0 : 1) - (old.method_26215() ? 0 : 1);
        return old;
    }

    public boolean method_38292() { return nonEmptyBlockCount == 0; }
    public class_2841<class_2680> method_12265() { return blockStateContainer; }
    public class_6880<class_1959> method_38293(int x, int y, int z) { return biomeContainer.method_12321(x, y, z); }
    public class_7522<class_6880<class_1959>> method_38294() { return biomeContainer; }

    /**
     * Writes no leading non-air count, unlike the real section, which sends it as a short before
     * the containers; method_12258 recomputes it instead.
     */
    public void method_12257(class_2540 buf) {
        blockStateContainer.method_12325(buf);
        biomeContainer.method_39957().method_12325(buf);
    }

    public void method_12258(class_2540 buf) {
        blockStateContainer.method_12326(buf);
        class_2841<class_6880<class_1959>> biomes = biomeContainer.method_39957();
        biomes.method_12326(buf);
        biomeContainer = biomes;
        method_12253();
    }
}
