// Stand-in for Controlify's BindContext: a named situation bindings are allowed in, with its test on the client.
package dev.isxander.controlify.bindings;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Function;

import net.minecraft.class_2960;
import net.minecraft.class_310;

public record BindContext(class_2960 id, Function<class_310, Boolean> isApplicable) {
    public static final Map<class_2960, BindContext> CONTEXTS = new HashMap<>();
    /** The host tells whether the radial menu is open. */
    public static boolean radialMenuOpen;

    public static final BindContext IN_GAME = register("in_game", mc -> mc.field_1755 == null);
    public static final BindContext RADIAL_MENU = register("radial_menu", mc -> radialMenuOpen);

    private static BindContext register(String name, Function<class_310, Boolean> isApplicable) {
        BindContext ctx = new BindContext(class_2960.method_60655("controlify", name), isApplicable);
        CONTEXTS.put(ctx.id(), ctx);
        return ctx;
    }
}
