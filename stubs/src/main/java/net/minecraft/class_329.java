// Stand-in for Minecraft's InGameHud (class_329): effects, sidebar, debug overlay and chat.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;


public class class_329 {
    private final class_310 field_2035;
    private final class_340 field_2026;
    private final class_338 field_2021;
    /** Host: the scoreboard sidebar lines, title first. */
    public final List<String> sidebar = new ArrayList<>();

    public class_329(class_310 client) {
        this.field_2035 = client;
        this.field_2026 = new class_340(client);
        this.field_2021 = new class_338(client);
    }

    public class_340 method_53531() { return field_2026; }
    public class_338 method_1743() { return field_2021; }

    /**
     * Only effects, sidebar, debug overlay and chat are drawn; the game's HUD also draws the
     * hotbar, crosshair, health and more.
     */
    public void method_1753(class_332 context, class_9779 tickCounter) {
        method_1765(context, tickCounter);
        method_55803(context, tickCounter);
        if (field_2026.method_53536()) field_2026.method_1846(context);
        field_2021.method_1805(context, 0, 0, 0, false);
    }

    protected void method_1765(class_332 context, class_9779 tickCounter) {
        class_746 player = field_2035.field_1724;
        if (player == null) return;
        int i = 0;
        int j = 0;
        for (class_1293 effect : player.method_6026()) {
            if (!effect.method_5592()) continue;
            int k = context.method_51421();
            int l = 1;
            if (effect.method_5579().comp_349().method_5573()) {
                i++;
                k -= 25 * i;
            } else {
                j++;
                k -= 25 * j;
                l += 26;
            }
            int[] pos = effectPosition(i, j, k, l, effect.method_5579());
            k = pos[0];
            l = pos[1];
            context.method_52706(class_2960.method_60656(effect.method_5591() ? "hud/effect_background_ambient" : "hud/effect_background"), k, l, 24, 24);
            context.method_52706(class_2960.method_60654(effect.method_5579().comp_349().toString()), k + 3, l + 3, 18, 18);
        }
    }

    /** Where the game's loop asks if the effect is ambient (a host injection point): returns x, y. */
    protected int[] effectPosition(int i, int j, int k, int l, class_6880<class_1291> effect) {
        return new int[]{k, l};
    }

    protected void method_55803(class_332 context, class_9779 tickCounter) {
        if (sidebar.isEmpty()) return;
        class_327 font = field_2035.field_1772;
        int width = sidebar.stream().mapToInt(font::method_1727).max().orElse(0);
        int x = context.method_51421() - width - 3;
        int y = context.method_51443() / 2 - sidebar.size() * font.field_2000 / 2;
        context.method_25294(x - 2, y - 1, x + width + 1, y + sidebar.size() * font.field_2000, 0x4C000000);
        for (String line : sidebar) {
            context.method_51433(font, line, x, y, 0xFFFFFFFF, false);
            y += font.field_2000;
        }
    }
}
