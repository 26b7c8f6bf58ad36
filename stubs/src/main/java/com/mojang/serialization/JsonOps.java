// Stand-in for DataFixerUpper's JsonOps: the DynamicOps over gson's JsonElement tree.
package com.mojang.serialization;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.mojang.datafixers.util.Pair;

import java.util.stream.Stream;

public class JsonOps implements DynamicOps<JsonElement> {
    /**
     * Only the uncompressed form exists here; DataFixerUpper's JsonOps also offers a COMPRESSED
     * instance.
     */
    public static final JsonOps INSTANCE = new JsonOps();

    protected JsonOps() {
    }

    public JsonElement empty() {
        return JsonNull.INSTANCE;
    }

    public JsonElement createNumeric(Number i) {
        return new JsonPrimitive(i);
    }

    public DataResult<Number> getNumberValue(JsonElement input) {
        if (input instanceof JsonPrimitive p && (p.isNumber() || p.isBoolean())) {
            return DataResult.success(p.isNumber() ? p.getAsNumber() : Integer.valueOf(p.getAsBoolean() ? 1 : 0));
        }
        return DataResult.error(() -> "Not a number: " + input);
    }

    public JsonElement createBoolean(boolean value) {
        return new JsonPrimitive(value);
    }

    public DataResult<Boolean> getBooleanValue(JsonElement input) {
        return input instanceof JsonPrimitive p && p.isBoolean() ? DataResult.success(p.getAsBoolean()) : DynamicOps.super.getBooleanValue(input);
    }

    public JsonElement createString(String value) {
        return new JsonPrimitive(value);
    }

    public DataResult<String> getStringValue(JsonElement input) {
        return input instanceof JsonPrimitive p && p.isString() ? DataResult.success(p.getAsString()) : DataResult.error(() -> "Not a string: " + input);
    }

    public JsonElement createList(Stream<JsonElement> input) {
        JsonArray array = new JsonArray();
        input.forEach(array::add);
        return array;
    }

    public DataResult<Stream<JsonElement>> getStream(JsonElement input) {
        return input instanceof JsonArray array ? DataResult.success(array.asList().stream()) : DataResult.error(() -> "Not a list: " + input);
    }

    /** JSON keys are strings; a non-string key is written with its JSON text. */
    public JsonElement createMap(Stream<Pair<JsonElement, JsonElement>> map) {
        JsonObject object = new JsonObject();
        // DataFixerUpper's JsonOps calls getAsString on every key, so there an object or null key
        // throws instead of being written as its JSON text.
        map.forEach(p -> object.add(p.getFirst().isJsonPrimitive() ? p.getFirst().getAsString() : p.getFirst().toString(), p.getSecond()));
        return object;
    }

    public DataResult<Stream<Pair<JsonElement, JsonElement>>> getMapValues(JsonElement input) {
        if (input instanceof JsonObject object) {
            return DataResult.success(object.entrySet().stream().map(e -> Pair.of(new JsonPrimitive(e.getKey()), e.getValue())));
        }
        return DataResult.error(() -> "Not a map: " + input);
    }

    @Override
    public String toString() {
        return "JSON";
    }
}
