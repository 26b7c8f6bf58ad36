// Stand-in for Controlify's ScreenProcessorProvider: the screen processor of each open screen, by screen class.
package dev.isxander.controlify.screenop;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.function.Function;

import net.minecraft.class_437;

public final class ScreenProcessorProvider {
    private static final Map<Class<?>, Function<class_437, ScreenProcessor<?>>> PROVIDERS = new LinkedHashMap<>();
    private static final Map<class_437, ScreenProcessor<?>> PROCESSORS = new WeakHashMap<>();

    @SuppressWarnings("unchecked")
    public static <T extends class_437> void registerProvider(Class<T> screenClass, Function<T, ScreenProcessor<T>> factory) {
        PROVIDERS.put(screenClass, screen -> factory.apply((T) screen));
    }

    /** The processor for this screen, made on first use; a screen with no provider gets a plain one. */
    public static ScreenProcessor<?> provide(class_437 screen) {
        return PROCESSORS.computeIfAbsent(screen, s -> PROVIDERS.entrySet().stream()
            .filter(e -> e.getKey().isInstance(s)).findFirst()
            .<ScreenProcessor<?>>map(e -> e.getValue().apply(s))
            .orElseGet(() -> new ScreenProcessor<>(s)));
    }
}
