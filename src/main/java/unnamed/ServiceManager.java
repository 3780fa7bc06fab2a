/*
 * Returns the first implementation that ServiceLoader finds for a type, searching with that type's
 * own class loader, or null when none is registered.
 */
package unnamed;

import java.util.ServiceLoader;

/** Finds a service's implementation through META-INF/services. */
public final class ServiceManager {
    public static <T> T getService(Class<T> type) {
        for (T service : ServiceLoader.load(type, type.getClassLoader())) {
            return service;
        }
        return null;
    }
}
