package journeymap.client.model.block;

import net.minecraft.class_2248;
import net.minecraft.class_2680;

/**
 * A block state as the map colours it.
 */
public class BlockMD {
    private final class_2680 blockState;

    public BlockMD(class_2680 blockState) {
        this.blockState = blockState;
    }

    public class_2248 getBlock() {
        return blockState.method_26204();
    }
}
