// Stand-in for Minecraft's RealmsMainScreen (class_4325): the player's Realms and the one selected.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;


public class class_4325 extends class_4905 {
    public final List<class_4877> field_39681 = new ArrayList<>();
    private class_4877 selected;

    public class_4325(class_437 parent) {
        super(class_2561.method_43470("Realms"));
    }

    public class_4877 method_38503() { return selected; }
    public void select(class_4877 server) { this.selected = server; }
}
