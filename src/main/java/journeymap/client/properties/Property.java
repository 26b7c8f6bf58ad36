/*
 * One named setting holding its current value, which starts at the default, and a parser that
 * turns file text into a value; the factories build boolean and enum settings.
 */
package journeymap.client.properties;

import java.util.function.Function;

/**
 * One setting of a properties file: its key, default, current value and how it reads from text.
 */
public class Property<T> {
    private final String key;
    private final Function<String, T> parser;
    private T value;

    public Property(String key, T defaultValue, Function<String, T> parser) {
        this.key = key;
        this.value = defaultValue;
        this.parser = parser;
    }

    public static Property<Boolean> ofBoolean(String key, boolean defaultValue) {
        return new Property<>(key, defaultValue, Boolean::parseBoolean);
    }

    public static <E extends Enum<E>> Property<E> ofEnum(String key, E defaultValue) {
        // The enum class comes from the default's declaring class, so constants with their own
        // bodies still parse to the right enum type.
        return new Property<>(key, defaultValue, s -> Enum.valueOf(defaultValue.getDeclaringClass(), s));
    }

    public String getKey() {
        return key;
    }

    public T get() {
        return value;
    }

    public void set(T value) {
        this.value = value;
    }

    void setFromString(String text) {
        // Text is trimmed first, so "True " becomes true. For a boolean, only "true" in any case
        // gives true and anything else gives false. For an enum the constant's exact name is
        // needed, else Enum.valueOf throws the IllegalArgumentException that load catches.
        this.value = parser.apply(text.trim());
    }
}
