// Stand-in for Minecraft's ChatHud (class_338): received chat lines; draws the last ten.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;


public class class_338 {
    private final class_310 field_2062;
    private final List<class_2561> lines = new ArrayList<>();

    public class_338(class_310 client) { this.field_2062 = client; }
    public void method_1812(class_2561 message) { lines.add(message); }
    public List<class_2561> lines() { return lines; }

    /**
     * This stub always draws the last ten lines with no fading, ignoring tick, focus and chat
     * settings, unlike Minecraft's chat, which fades old lines.
     */
    public void method_1805(class_332 context, int currentTick, int mouseX, int mouseY, boolean focused) {
        int bottom = context.method_51443() - 40;
        List<class_2561> shown = lines.subList(Math.max(0, lines.size() - 10), lines.size());
        for (int i = 0; i < shown.size(); i++) {
            context.method_27535(field_2062.field_1772, shown.get(i), 2, bottom - (shown.size() - i) * 9, 0xFFFFFFFF);
        }
    }
}
