/*
 * Each platform interface gets one implementation, loaded once as the class initializes.
 */
package journeymap.api.services;

import java.util.ServiceLoader;

/**
 * The platform services of the running loader, found through {@code META-INF/services}.
 */
public class Services {
    public static final CommonPlatformService COMMON_SERVICE = load(CommonPlatformService.class);
    public static final ClientPlatformService CLIENT_SERVICE = load(ClientPlatformService.class);

    private static <T> T load(Class<T> type) {
        // findFirst takes the first provider found; with none, the IllegalStateException fails
        // class initialization, so both services are then unusable.
        return ServiceLoader.load(type, Services.class.getClassLoader()).findFirst()
                .orElseThrow(() -> new IllegalStateException("No " + type.getName() + " service found"));
    }
}
