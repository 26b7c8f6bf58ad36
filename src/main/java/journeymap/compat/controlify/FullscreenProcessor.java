/*
 * Turns controller input into fullscreen map actions while a Fullscreen is open. The constructor
 * registers one listener that, on each controller input, resolves the static bindings from
 * Controlify for that controller. It then pans, zooms, creates a waypoint or opens the popup menu.
 * Every action targets UIManager.INSTANCE.getOrOpenFullscreenMap() rather than the screen passed
 * to the constructor. The virtual mouse is enabled, and waypoint creation and the popup menu both
 * work from the mouse position.
 */
package journeymap.compat.controlify;

import dev.isxander.controlify.api.bind.InputBinding;
import dev.isxander.controlify.controller.ControllerEntity;
import dev.isxander.controlify.screenop.ScreenControllerEventListener;
import dev.isxander.controlify.screenop.ScreenProcessor;
import dev.isxander.controlify.utils.HoldRepeatHelper;
import dev.isxander.controlify.virtualmouse.VirtualMouseBehaviour;

import journeymap.client.ui.UIManager;
import journeymap.client.ui.fullscreen.Fullscreen;
import journeymap.client.ui.fullscreen.layer.WaypointLayer;
import journeymap.client.ui.fullscreen.menu.FullScreenPopupMenu;

import net.minecraft.class_2338;

public class FullscreenProcessor extends ScreenProcessor<Fullscreen> {

    public FullscreenProcessor(Fullscreen screen) {
        super(screen);


        addEventListener(new ScreenControllerEventListener() {
            @Override
            public void onControllerInput(ControllerEntity controller) {
                InputBinding mapUp = Controlify.MAP_UP.on(controller);
                InputBinding mapDown = Controlify.MAP_DOWN.on(controller);
                InputBinding mapLeft = Controlify.MAP_LEFT.on(controller);
                InputBinding mapRight = Controlify.MAP_RIGHT.on(controller);

                // Each axis is the opposing analogue values subtracted and scaled by 16, so
                // opposite deflections cancel. For example, right at 0.5 and left at 0 gives
                // mapMoveX = 8.
                float mapMoveX = (mapRight.analogueNow() - mapLeft.analogueNow()) * 16;
                float mapMoveY = (mapDown.analogueNow() - mapUp.analogueNow()) * 16;
                // Skips moveCanvas when both sticks are idle, so no map call happens without
                // input.
                if (mapMoveX != 0 || mapMoveY != 0) UIManager.INSTANCE.getOrOpenFullscreenMap().moveCanvas(mapMoveX, mapMoveY);

                // justPressed fires once per press, so holding a shoulder button gives one zoom
                // step, not one per input event.
                if (Controlify.ZOOM_OUT.on(controller).justPressed()) {
                    UIManager.INSTANCE.getOrOpenFullscreenMap().zoomOut();
                }

                if (Controlify.ZOOM_IN.on(controller).justPressed()) {
                    UIManager.INSTANCE.getOrOpenFullscreenMap().zoomIn();
                }

                if (Controlify.CREATE_WAYPOINT.on(controller).justPressed()) {
                    UIManager.INSTANCE.getOrOpenFullscreenMap().createWaypointAtMouse();
                }

                // Records the map's mx/my as the click location, then shows waypoint options when
                // WaypointLayer has a selection, otherwise basic options for the block under the
                // mouse.
                if (Controlify.OPEN_CONTEXT.on(controller).justPressed()) {
                    var fsMap = UIManager.INSTANCE.getOrOpenFullscreenMap();
                    FullScreenPopupMenu pm = fsMap.popupMenu;
                    class_2338 blockCoord = fsMap.getBlockAtMouse();
                    pm.setClickLoc(fsMap.mx, fsMap.my);
                    if (WaypointLayer.selected != null) {
                        pm.displayWaypointOptions(blockCoord, WaypointLayer.selected);
                    } else {
                        pm.displayBasicOptions(blockCoord);
                    }

                    // Runs after either option set is displayed, on both branches.
                    pm.resetPass();
                }
            }
        });
    }

    @Override
    protected HoldRepeatHelper createHoldRepeatHelper() {
        return new HoldRepeatHelper(0, 0);
    }

    @Override
    public VirtualMouseBehaviour virtualMouseBehaviour() {
        // Keeps the virtual mouse on for this screen, so the position used by getBlockAtMouse and
        // createWaypointAtMouse can be moved with the controller.
        return VirtualMouseBehaviour.ENABLED;
    }
}
