/*
 * Minimap settings kept in minimap.properties: the HUD render layer (AfterEffects by default) and
 * whether effect icons are hidden (false by default). Reading and writing are left to the base
 * class.
 */
package journeymap.client.properties;

import java.util.List;

import journeymap.client.ui.minimap.MinimapHudRenderLayer;

public class MiniMapProperties extends PropertiesBase {
    public final Property<MinimapHudRenderLayer> hudRenderLayer = Property.ofEnum("hudRenderLayer", MinimapHudRenderLayer.AfterEffects);
    public final Property<Boolean> hideEffectIcons = Property.ofBoolean("hideEffectIcons", false);

    @Override
    protected String getName() {
        return "minimap";
    }

    @Override
    protected List<Property<?>> getProperties() {
        return List.of(hudRenderLayer, hideEffectIcons);
    }
}
