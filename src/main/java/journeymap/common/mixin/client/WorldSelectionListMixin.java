/*
 * Replaces method_20169 with a confirmation dialog that also asks whether JourneyMap's map data
 * for the world should go. The HEAD injection opens DeleteWorldConfirmScreen and cancels, so the
 * original body never runs, and the dialog's callback does the deletion work through the shadowed
 * members.
 */
package journeymap.common.mixin.client;

import journeymap.client.io.FileHandler;
import journeymap.client.ui.dialog.DeleteWorldConfirmScreen;
import journeymap.common.Journeymap;

import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_34;
import net.minecraft.class_435;
import net.minecraft.class_5244;
import net.minecraft.class_528;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(value = class_528.class_4272.class)
public abstract class WorldSelectionListMixin {
    @Final
    @Shadow
    private class_310 field_19136;

    @Final
    @Shadow
    private class_34 field_19138;

    @Final
    @Shadow private class_528 field_62205;

    @Shadow
    public abstract void method_33685();

    /**
     * require = 0 lets the mixin apply without error when method_20169 is not found, and the stock
     * behaviour then stays.
     */
    @Inject(cancellable = true, at = {@At("HEAD")}, method = {"method_20169()V"}, require = 0)
    public void deleteWorld(CallbackInfo ci) {
        // doDelete gates everything except the final method_73451 call, and deleteMapData only
        // matters when doDelete is true.
        field_19136.method_1507(new DeleteWorldConfirmScreen((doDelete, deleteMapData) -> {
            if (doDelete) {
                this.field_19136.method_1507(new class_435(true));
                method_33685();
                if (deleteMapData) {
                    Journeymap.getLogger().info("Deleting map data for world: {}", field_19138.method_248());
                    // Map data goes after method_33685, keyed by the level id from
                    // field_19138.method_248().
                    FileHandler.deleteJMWorldDirForLevelId(field_19138.method_248());
                } else {
                    Journeymap.getLogger().info("Deleting world, but saving map data for: {}", field_19138.method_248());
                }
            }
            // Runs on both answers, so a declined dialog still reaches method_73451.
            this.field_62205.method_73451();
        }, class_2561.method_43471("selectWorld.deleteQuestion"), class_2561.method_43469("selectWorld.deleteWarning", field_19138.method_252()), class_2561.method_43471("selectWorld.deleteButton"), class_5244.field_24335, DeleteWorldConfirmScreen.getCheckBox()));
        ci.cancel();
    }
}
