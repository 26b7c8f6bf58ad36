/*
 * Supplies the Fabric client side of the platform service. It covers fluid texture and tint
 * lookups through Fabric's fluid render handler registry, gathering a model's quads for one face,
 * key-binding checks that also honour modifier keys from certain key-binding mods, and finding
 * client plugins among "journeymap" entrypoints. The methods keep no state and do not depend on
 * one another. Both fluid methods cast the BlockMD's block to class_2404 and read its field_11279,
 * so they expect a block of that type.
 */
package journeymap.common.helpers;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;
import java.util.stream.Collectors;

import journeymap.api.services.ClientPlatformService;
import journeymap.api.v2.client.IClientPlugin;
import journeymap.api.v2.common.IJourneyMapPlugin;
import journeymap.client.model.block.BlockMD;

import net.fabricmc.fabric.api.client.render.fluid.v1.FluidRenderHandlerRegistry;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_1058;
import net.minecraft.class_1087;
import net.minecraft.class_11515;
import net.minecraft.class_11908;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2404;
import net.minecraft.class_2680;
import net.minecraft.class_304;
import net.minecraft.class_3609;
import net.minecraft.class_3612;
import net.minecraft.class_5819;
import net.minecraft.class_777;

public class FabricClientHooks implements ClientPlatformService {

    @Override
    public class_1058 getTextureAtlasSprite(BlockMD blockMD) {
        class_3609 fluid = ((class_2404) blockMD
            .getBlock()).field_11279;
        // Looks up the handler by fluid.method_15750(), passes null for the two leading arguments
        // because no level or position is at hand, and uses the first element of the returned
        // array.
        return FluidRenderHandlerRegistry.INSTANCE.get(fluid.method_15750()).getFluidSprites(null, null, fluid.method_15785()) [0];
    }

    @Override
    public List<class_777> getQuads(class_1087 bakedModel, class_2680 blockState, class_2350 direction, class_2338 blockPos, class_11515 chunkRenderTypeSet) {
        // The blockState, blockPos and chunkRenderTypeSet arguments are unused; each element from
        // method_68512 contributes its method_68509(direction) list, and the lists are joined in
        // order into one new list.
        return bakedModel.method_68512(class_5819.method_43047()).stream().flatMap(qm -> qm.method_68509(direction).stream()).collect(Collectors.toList());
    }

    @Override
    public int getFluidTint(BlockMD blockMD) {
        class_3609 fluid = ((class_2404) blockMD
            .getBlock()).field_11279;
        // The two fluids class_3612.field_15909 and field_15910 get the fixed value 4159204
        // instead of what the registry would give.
        if (class_3612.field_15909.equals(fluid) || class_3612.field_15910.equals(fluid)) {
            return 4159204;
        }

        return FluidRenderHandlerRegistry.INSTANCE.get(fluid.method_15750()).getFluidColor(null, null, fluid.method_15785());
    }

    @Override
    public boolean screenKeyPressedModifier(class_304 keyBinding, class_11908 keyEvent) {
        return keyBinding.method_1417(keyEvent) && modifierPressed(keyBinding);
    }

    private boolean modifierPressed(class_304 keyBinding) {
        String mod = null;
        // The amecs ids are checked first, so when an amecs mod and too_many_shortcuts are both
        // loaded the amecs prefix is used.
        if (FabricLoader.getInstance().isModLoaded("amecsapi") || FabricLoader.getInstance().isModLoaded("amecs-reborn")) {
            mod = "amecs";
        } else if (FabricLoader.getInstance().isModLoaded("too_many_shortcuts")) {
            mod = "tms";
        }
        if (mod != null) {
            try {
                // The method name is the prefix plus "$getKeyModifiers", for example
                // "tms$getKeyModifiers"; isPressed is then looked up on that method's return type.
                Method keyModifiersMethod = keyBinding.getClass().getMethod(mod + "$getKeyModifiers");
                Class<?> keyModifiersClass = keyModifiersMethod.getReturnType();

                Object keyModifiers = keyModifiersMethod.invoke(keyBinding);
                Method isPressedMethod = keyModifiersClass.getMethod("isPressed");

                return (boolean) isPressedMethod.invoke(keyModifiers);
            } catch (NoSuchMethodException | IllegalAccessException | InvocationTargetException e) {
                // A missing or failing reflective call counts as pressed, so the result falls back
                // to keyBinding.method_1417 alone.
                return true;
            }
        }

        // With neither mod loaded there is no extra modifier to check.
        return true;
    }

    @Override
    public List<String> getClientPluginScanResult() {
        // Only entrypoint objects that implement IClientPlugin are kept, and their class names are
        // returned.
        return FabricLoader.getInstance().getEntrypoints("journeymap", IJourneyMapPlugin.class).stream().filter(plugin -> plugin instanceof IClientPlugin).map(plugin -> plugin.getClass().getName()).collect(Collectors
            .toList());
    }
}
