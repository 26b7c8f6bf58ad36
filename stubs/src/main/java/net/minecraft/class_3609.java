// Stand-in for Minecraft's FlowableFluid (class_3609): a fluid knowing its flowing form.
package net.minecraft;

public class class_3609 extends class_3611 {
    class_3609 flowing;

    class_3609(String id) {
        super(id);
        this.flowing = this;
    }

    public class_3611 method_15750() { return flowing; }
}
