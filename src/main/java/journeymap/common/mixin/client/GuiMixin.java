package journeymap.common.mixin.client;

import journeymap.client.ui.minimap.Effect;

import net.minecraft.class_1291;
import net.minecraft.class_329;
import net.minecraft.class_6880;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.ModifyVariable;

/**
 * Moves status effect icons by capturing the loop locals ahead of each effect-type check.
 */
@Mixin(value = class_329.class, priority = 1500)
public class GuiMixin {

    private int[] vals;

    private int i;
    private int j;
    private int k;
    private int l;
    /**
     * Ordinals 0 to 3 capture the first four int locals at the same point; getMobEffect reads them
     * in the order k, l, i, j.
     */
    @ModifyVariable(method = "method_1765", at = @At(value = "INVOKE", target = "Lnet/minecraft/class_1293;method_5591()Z", shift = At.Shift.BEFORE), ordinal = 0)
    private int getI(int i) {
        this.i = i;
        return i;
    }
    @ModifyVariable(method = "method_1765", at = @At(value = "INVOKE", target = "Lnet/minecraft/class_1293;method_5591()Z", shift = At.Shift.BEFORE), ordinal = 1)
    private int getJ(int j) {
        this.j = j;
        return j;
    }
    @ModifyVariable(method = "method_1765", at = @At(value = "INVOKE", target = "Lnet/minecraft/class_1293;method_5591()Z", shift = At.Shift.BEFORE), ordinal = 2)
    private int getK(int k) {
        this.k = k;
        return k;
    }
    @ModifyVariable(method = "method_1765", at = @At(value = "INVOKE", target = "Lnet/minecraft/class_1293;method_5591()Z", shift = At.Shift.BEFORE), ordinal = 3)
    private int getL(int l) {
        this.l = l;
        return l;
    }
    /**
     * Has to run after the four captures and before replaceK and replaceL, because vals is built
     * from them.
     */
    @ModifyVariable(method = "method_1765", at = @At(value = "INVOKE", target = "Lnet/minecraft/class_1293;method_5591()Z", shift = At.Shift.BEFORE), ordinal = 0)
    private class_6880<class_1291> getMobEffect(class_6880<class_1291> value) {
        vals = Effect.effectProcessor(k,l,i,j,value.comp_349());
        return value;
    }
    @ModifyVariable(method = "method_1765", at = @At(value = "INVOKE", target = "Lnet/minecraft/class_1293;method_5591()Z", shift = At.Shift.BEFORE), ordinal = 2)
    private int replaceK(int k) {
        return vals[0];
    }
    @ModifyVariable(method = "method_1765", at = @At(value = "INVOKE", target = "Lnet/minecraft/class_1293;method_5591()Z", shift = At.Shift.BEFORE), ordinal = 3)
    private int replaceL(int l) {
        return vals[1];
    }
}
