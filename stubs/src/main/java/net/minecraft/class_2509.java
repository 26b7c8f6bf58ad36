// Stand-in for Minecraft's NbtOps (class_2509): DynamicOps over NBT.
package net.minecraft;

import com.mojang.datafixers.util.Pair;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.DynamicOps;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.IntStream;
import java.util.stream.Stream;


public final class class_2509 implements DynamicOps<class_2520> {
    public static final class_2509 field_11560 = new class_2509();

    private class_2509() {
    }

    public class_2520 empty() { return class_2491.field_21033; }
    /**
     * Keeps the boxed type, so an Integer gives an int tag; the real NbtOps turns any number into
     * a double tag here.
     */
    public class_2520 createNumeric(Number i) { return class_2514.of(i); }

    public DataResult<Number> getNumberValue(class_2520 input) {
        return input instanceof class_2514 n ? DataResult.success(n.method_10702()) : DataResult.error(() -> "Not a number: " + input);
    }

    public class_2520 createString(String value) { return class_2519.method_23256(value); }

    public DataResult<String> getStringValue(class_2520 input) {
        return input instanceof class_2519 s ? DataResult.success(s.method_10714()) : DataResult.error(() -> "Not a string: " + input);
    }

    public class_2520 createList(Stream<class_2520> input) {
        List<class_2520> items = input.toList();
        // Only all-long and all-byte lists become array tags here; a list of int tags stays a
        // plain list, where the real NbtOps builds an int array.
        if (!items.isEmpty() && items.stream().allMatch(t -> t.method_10711() == class_2520.field_33254)) {
            return new class_2501(items.stream().mapToLong(t -> ((class_2514) t).method_10699()).toArray());
        }
        if (!items.isEmpty() && items.stream().allMatch(t -> t.method_10711() == class_2520.field_33251)) {
            byte[] bytes = new byte[items.size()];
            for (int i = 0; i < bytes.length; i++) bytes[i] = ((class_2514) items.get(i)).method_10698();
            return new class_2479(bytes);
        }
        class_2499 list = new class_2499();
        list.addAll(items);
        return list;
    }

    public DataResult<Stream<class_2520>> getStream(class_2520 input) {
        if (input instanceof class_2499 list) return DataResult.success(new ArrayList<>(list).stream());
        if (input instanceof class_2501 longs) {
            return DataResult.success(Arrays.stream(longs.method_10615()).mapToObj(l -> (class_2520) class_2514.of(l)));
        }
        if (input instanceof class_2479 bytes) {
            byte[] b = bytes.method_10521();
            return DataResult.success(IntStream.range(0, b.length).mapToObj(i -> (class_2520) class_2514.of(b[i])));
        }
        return DataResult.error(() -> "Not a list: " + input);
    }

    public class_2520 createMap(Stream<Pair<class_2520, class_2520>> map) {
        class_2487 compound = new class_2487();
        map.forEach(p -> compound.method_10566(((class_2519) p.getFirst()).method_10714(), p.getSecond()));
        return compound;
    }

    public DataResult<Stream<Pair<class_2520, class_2520>>> getMapValues(class_2520 input) {
        if (input instanceof class_2487 compound) {
            return DataResult.success(compound.method_10541().stream().toList().stream()
                .map(k -> Pair.of(createString(k), compound.method_10580(k))));
        }
        return DataResult.error(() -> "Not a map: " + input);
    }

    public String toString() { return "NBT"; }
}
