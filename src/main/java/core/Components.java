/*
 * A type-to-object registry; get and put lock on the instance, put replaces any earlier entry, and
 * get gives null for an unknown type.
 */
package core;

import java.util.HashMap;
import java.util.Map;

/**
 * An app's components, one per class.
 */
public final class Components {
    private final Map<Class, Object> components = new HashMap<>();

    public synchronized Object get(Class type) {
        return components.get(type);
    }

    public synchronized void put(Class type, Object component) {
        components.put(type, component);
    }
}
