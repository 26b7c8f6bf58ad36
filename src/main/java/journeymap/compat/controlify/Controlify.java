/*
 * Connects JourneyMap's fullscreen map to Controlify. During pre-init it registers a screen
 * processor for Fullscreen, and a custom bind context that is active only while the client's
 * field_1755 is a Fullscreen. It also registers eight gamepad bindings in that context and one
 * radial-menu binding that opens the map. The resulting suppliers live in static fields read by
 * FullscreenProcessor, so pre-init must run before any processor uses them, or they are still
 * null. controlifyApi is set only when controllers are discovered, and hasController reports false
 * until then.
 */
package journeymap.compat.controlify;

import dev.isxander.controlify.api.ControlifyApi;
import dev.isxander.controlify.api.bind.InputBindingSupplier;
import dev.isxander.controlify.api.entrypoint.ControlifyEntrypoint;
import dev.isxander.controlify.api.entrypoint.InitContext;
import dev.isxander.controlify.api.entrypoint.PreInitContext;
import dev.isxander.controlify.api.event.ControlifyEvents;
import dev.isxander.controlify.bindings.BindContext;
import dev.isxander.controlify.bindings.RadialIcons;
import dev.isxander.controlify.controller.input.GamepadInputs;
import dev.isxander.controlify.screenop.ScreenProcessorProvider;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Function;

import journeymap.client.ui.UIManager;
import journeymap.client.ui.fullscreen.Fullscreen;

import net.minecraft.class_1802;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_310;

public class Controlify implements ControlifyEntrypoint {
    /**
     * Binding suppliers assigned in onControlifyPreInit; each is null before that runs.
     */
    public static InputBindingSupplier MAP_UP;
    public static InputBindingSupplier MAP_DOWN;
    public static InputBindingSupplier MAP_LEFT;
    public static InputBindingSupplier MAP_RIGHT;
    public static InputBindingSupplier ZOOM_IN;
    public static InputBindingSupplier ZOOM_OUT;
    public static InputBindingSupplier CREATE_WAYPOINT;
    public static InputBindingSupplier OPEN_CONTEXT;
    public static InputBindingSupplier OPEN_MAP_RADIAL;
    /**
     * Holds every binding made through registerBinding, keyed by its "journeymap" id;
     * OPEN_MAP_RADIAL is built separately and is not added here.
     */
    public static final Map<class_2960, InputBindingSupplier> CONTROLS_MAP = new HashMap<>();
    /**
     * Stays null until onControllersDiscovered runs.
     */
    public static ControlifyApi controlifyApi;

    public static boolean hasController() {
        // Covers calls made before controller discovery, returning false instead of dereferencing
        // null.
        if(controlifyApi == null) return false;
        return controlifyApi.currentInputMode().isController();
    }

    @Override
    public void onControllersDiscovered(ControlifyApi controlify) {
        Controlify.controlifyApi = controlify;
    }

    @Override
    public void onControlifyInit(InitContext ctx) {
    }

    @Override
    public void onControlifyPreInit(PreInitContext ctx) {
        // Makes Controlify attach a FullscreenProcessor to every Fullscreen screen, which is where
        // the map bindings below are read.
        ScreenProcessorProvider.registerProvider(Fullscreen.class, FullscreenProcessor::new);

        // The predicate receives the class_310 instance and is true only while its field_1755
        // holds a Fullscreen, so these bindings act only on the map screen.
        var context = register("fullscreen_controller_context", menu -> menu.field_1755 instanceof Fullscreen);
        var category = class_2561.method_43471("controlify.binding.journeymap.category");

        // Stick clicks open the context menu and create waypoints, shoulders zoom, and the four
        // right-stick directions pan.
        OPEN_CONTEXT = registerBinding(ctx, "open_context", context, category, GamepadInputs.LEFT_STICK_BUTTON);
        CREATE_WAYPOINT = registerBinding(ctx, "create_waypoint", context, category, GamepadInputs.RIGHT_STICK_BUTTON);
        ZOOM_IN = registerBinding(ctx, "zoom_in", context, category, GamepadInputs.LEFT_SHOULDER_BUTTON);
        ZOOM_OUT = registerBinding(ctx, "zoom_out", context, category, GamepadInputs.RIGHT_SHOULDER_BUTTON);
        MAP_UP = registerBinding(ctx, "pan_up", context, category, GamepadInputs.RIGHT_STICK_AXIS_UP);
        MAP_DOWN = registerBinding(ctx, "pan_down", context, category, GamepadInputs.RIGHT_STICK_AXIS_DOWN);
        MAP_LEFT = registerBinding(ctx, "pan_left", context, category, GamepadInputs.RIGHT_STICK_AXIS_LEFT);
        MAP_RIGHT = registerBinding(ctx, "pan_right", context, category, GamepadInputs.RIGHT_STICK_AXIS_RIGHT);

        // Built inline rather than through registerBinding because it needs two contexts and a
        // radial icon and has no default input; as a result it is not in CONTROLS_MAP.
        OPEN_MAP_RADIAL = ctx.bindings().registerBinding(builder -> {
            builder.id(class_2960.method_60655("journeymap", "radial_menu_open_map"));
            builder.allowedContexts(BindContext.RADIAL_MENU, BindContext.IN_GAME);
            builder.category(category);
            builder.radialCandidate(RadialIcons.getItem(class_1802.field_8204));
            return builder;
        });

        // Runs on every tick of the active controller; justPressed makes one press fetch or open
        // the map once rather than on every tick the button is held.
        ControlifyEvents.ACTIVE_CONTROLLER_TICKED.register(event -> {
            if (OPEN_MAP_RADIAL.on(event.controller()).justPressed()) {
                UIManager.INSTANCE.getOrOpenFullscreenMap();
            }
        });
    }

    /**
     * Builds the id "journeymap:<id>", registers the binding with the given context and category,
     * and records the supplier in CONTROLS_MAP. A null defaultBind leaves the binding without a
     * default input, and a repeated id overwrites the earlier map entry.
     */
    private static InputBindingSupplier registerBinding(PreInitContext ctx, String id, BindContext context, class_2561 category, class_2960 defaultBind) {
        var key = class_2960.method_60655("journeymap", id);
        var bindingSupplier = ctx.bindings().registerBinding(builder -> {
            builder.id(key);
            builder.allowedContexts(context);
            builder.category(category);
            if (defaultBind != null) {
                builder.defaultInput(GamepadInputs.getBind(defaultBind));
            }
            return builder;
        });
        CONTROLS_MAP.put(key, bindingSupplier);
        return bindingSupplier;
    }

    /**
     * Wraps the predicate in a BindContext with id "journeymap:<bindContext>" and publishes it in
     * BindContext.CONTEXTS under that id before returning it.
     */
    private static BindContext register(String bindContext, Function<class_310, Boolean> isInScreen) {
        var ctx = new BindContext(
            class_2960.method_60655("journeymap", bindContext),
            isInScreen
        );
        BindContext.CONTEXTS.put(ctx.id(), ctx);
        return ctx;
    }
}
