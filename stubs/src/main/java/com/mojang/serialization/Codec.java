// Stand-in for the host (Minecraft 1.21.1 / Fabric): DataFixerUpper codec, reduced to NBT encode/decode, plain and minimal.
package com.mojang.serialization;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Function;

import net.minecraft.class_2487;
import net.minecraft.class_2519;
import net.minecraft.class_2520;
import net.minecraft.class_7225;

public interface Codec<A> {
    /** Host: writes a value to NBT; the lookup (may be null) resolves registry entries. */
    class_2520 encode(A value, class_7225.class_7874 lookup);

    /** Host: reads a value from NBT; the lookup (may be null) resolves registry entries. */
    A decode(class_2520 nbt, class_7225.class_7874 lookup);

    default class_2520 encode(A value) {
        return encode(value, null);
    }

    default A decode(class_2520 nbt) {
        return decode(nbt, null);
    }

    /** Host: a codec that needs no registries. */
    static <A> Codec<A> of(Function<A, class_2520> encoder, Function<class_2520, A> decoder) {
        return new Codec<>() {
            @Override
            public class_2520 encode(A value, class_7225.class_7874 lookup) {
                return encoder.apply(value);
            }

            @Override
            public A decode(class_2520 nbt, class_7225.class_7874 lookup) {
                return decoder.apply(nbt);
            }
        };
    }

    Codec<String> STRING = of(class_2519::method_23256, nbt -> {
        if (nbt instanceof class_2519 s) return s.asString();
        throw new IllegalArgumentException("Not a string: " + nbt);
    });

    Codec<Integer> INT = of(class_2520.NbtInt::of, nbt -> {
        if (nbt instanceof class_2520.NbtInt i) return i.intValue();
        throw new IllegalArgumentException("Not an int: " + nbt);
    });

    /** A map written as a compound; keys must encode to strings. Decoded maps keep their order and are unmodifiable. */
    static <K, V> Codec<Map<K, V>> unboundedMap(Codec<K> keyCodec, Codec<V> valueCodec) {
        return new Codec<>() {
            @Override
            public class_2520 encode(Map<K, V> map, class_7225.class_7874 lookup) {
                class_2487 nbt = new class_2487();
                map.forEach((k, v) -> {
                    if (!(keyCodec.encode(k, lookup) instanceof class_2519 key)) {
                        throw new IllegalArgumentException("Map key is not a string: " + k);
                    }
                    nbt.method_10566(key.asString(), valueCodec.encode(v, lookup));
                });
                return nbt;
            }

            @Override
            public Map<K, V> decode(class_2520 nbt, class_7225.class_7874 lookup) {
                if (!(nbt instanceof class_2487 compound)) throw new IllegalArgumentException("Not a map: " + nbt);
                Map<K, V> map = new LinkedHashMap<>();
                for (String key : compound.getKeys()) {
                    map.put(keyCodec.decode(class_2519.method_23256(key), lookup), valueCodec.decode(compound.get(key), lookup));
                }
                return Collections.unmodifiableMap(map);
            }
        };
    }
}
