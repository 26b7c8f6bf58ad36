package journeymap.client.ui.minimap;

/**
 * Where in the HUD's drawing the minimap is drawn.
 */
public enum MinimapHudRenderLayer {
    First,
    BeforeEffects,
    AfterEffects,
    BeforeScoreboard,
    AfterScoreboard
}
