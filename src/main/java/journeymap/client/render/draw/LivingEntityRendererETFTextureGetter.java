package journeymap.client.render.draw;

import net.minecraft.class_2960;

/**
 * Given to living entity renderers: the texture their render-type lookup resolves for a state.
 */
public interface LivingEntityRendererETFTextureGetter<S> {
    class_2960 getETFTextureLocation(S state);
}
