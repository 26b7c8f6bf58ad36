/*
 * Repositions what class_329.method_1765 draws for each status effect. Just before each
 * method_5591 call, it captures four int locals and passes them, with the effect's comp_349 value,
 * to Effect.effectProcessor. It then writes the first two results back into the locals captured as
 * x and y. All hooks share one injection point, so their order there matters, and the captured
 * values sit in fields that are overwritten on each pass.
 */
package journeymap.common.mixin.client;

import journeymap.client.ui.minimap.Effect;

import net.minecraft.class_1291;
import net.minecraft.class_329;
import net.minecraft.class_6880;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.ModifyVariable;

@Mixin(value = class_329.class, priority = 1500)
public class GuiMixin {

    /**
     * Holds the array from Effect.effectProcessor; replaceX reads index 0 and replaceY reads index
     * 1.
     */
    private int[] vals;

    /**
     * Each of these four fields receives one int local by ordinal, and the hook returns it
     * unchanged, so the method's own values stay as they were until replaceX and replaceY run.
     */
    private int beneficialCount;
    private int harmfulCount;
    private int x;
    private int y;
    /**
     * Ordinals 0 to 3 capture the first four int locals at the same point; getMobEffect reads them
     * in the order x, y, beneficialCount, harmfulCount.
     */
    @ModifyVariable(method = "method_1765", at = @At(value = "INVOKE", target = "Lnet/minecraft/class_1293;method_5591()Z", shift = At.Shift.BEFORE), ordinal = 0)
    private int getBeneficialCount(int beneficialCount) {
        this.beneficialCount = beneficialCount;
        return beneficialCount;
    }
    @ModifyVariable(method = "method_1765", at = @At(value = "INVOKE", target = "Lnet/minecraft/class_1293;method_5591()Z", shift = At.Shift.BEFORE), ordinal = 1)
    private int getHarmfulCount(int harmfulCount) {
        this.harmfulCount = harmfulCount;
        return harmfulCount;
    }
    @ModifyVariable(method = "method_1765", at = @At(value = "INVOKE", target = "Lnet/minecraft/class_1293;method_5591()Z", shift = At.Shift.BEFORE), ordinal = 2)
    private int getX(int x) {
        this.x = x;
        return x;
    }
    @ModifyVariable(method = "method_1765", at = @At(value = "INVOKE", target = "Lnet/minecraft/class_1293;method_5591()Z", shift = At.Shift.BEFORE), ordinal = 3)
    private int getY(int y) {
        this.y = y;
        return y;
    }
    /**
     * Has to run after the four captures and before replaceX and replaceY, because vals is built
     * from them.
     */
    @ModifyVariable(method = "method_1765", at = @At(value = "INVOKE", target = "Lnet/minecraft/class_1293;method_5591()Z", shift = At.Shift.BEFORE), ordinal = 0)
    private class_6880<class_1291> getMobEffect(class_6880<class_1291> value) {
        vals = Effect.effectProcessor(x,y,beneficialCount,harmfulCount,value.comp_349());
        return value;
    }
    @ModifyVariable(method = "method_1765", at = @At(value = "INVOKE", target = "Lnet/minecraft/class_1293;method_5591()Z", shift = At.Shift.BEFORE), ordinal = 2)
    private int replaceX(int x) {
        // The incoming value is ignored; if effectProcessor returned {10, 20}, ordinal 2 becomes
        // 10 and ordinal 3 becomes 20.
        return vals[0];
    }
    @ModifyVariable(method = "method_1765", at = @At(value = "INVOKE", target = "Lnet/minecraft/class_1293;method_5591()Z", shift = At.Shift.BEFORE), ordinal = 3)
    private int replaceY(int y) {
        return vals[1];
    }
}
