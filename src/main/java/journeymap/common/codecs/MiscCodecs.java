package journeymap.common.codecs;

import com.mojang.serialization.Codec;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.class_2960;

public final class MiscCodecs {
    /**
     * Stored as its "namespace:path" string.
     */
    public static final Codec<class_2960> RESOURCE_LOCATION = Codec.STRING.xmap(class_2960::method_60654, class_2960::toString);

    /**
     * A map codec whose decoded maps are HashMaps, so that saved data can change them in place.
     */
    public static <K, V> Codec<Map<K, V>> mutableMapCodec(Codec<K> keyCodec, Codec<V> valueCodec) {
        return Codec.unboundedMap(keyCodec, valueCodec).xmap(map -> new HashMap<>(map), map -> map);
    }
}
