/*
 * Declares what the client side of the mod asks of the loader: a block's sprite and fluid tint, a
 * model's quads for a state, face and position, a modifier check for key events on screens, and
 * the client plugin scan.
 */
package journeymap.api.services;

import java.util.List;

import journeymap.client.model.block.BlockMD;

import net.minecraft.class_1058;
import net.minecraft.class_1087;
import net.minecraft.class_11515;
import net.minecraft.class_11908;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2680;
import net.minecraft.class_304;
import net.minecraft.class_777;

/**
 * What the mod needs of the loader on the client.
 */
public interface ClientPlatformService {
    class_1058 getTextureAtlasSprite(BlockMD blockMD);

    List<class_777> getQuads(class_1087 bakedModel, class_2680 blockState, class_2350 direction, class_2338 blockPos, class_11515 chunkRenderTypeSet);

    int getFluidTint(BlockMD blockMD);

    boolean screenKeyPressedModifier(class_304 keyBinding, class_11908 keyEvent);

    /**
     * Services.CLIENT_SERVICE supplies the implementation of this interface.
     */
    List<String> getClientPluginScanResult();
}
