// Stand-in for the MyChart SDK core (not served): the registry of component APIs (filled when the SDK starts, see MyChartManager).
package com.brivitra.patientengagement.core.component;

import java.util.EnumMap;
import java.util.Map;

public class ComponentAPIProvider {
    private static final ComponentAPIProvider INSTANCE = new ComponentAPIProvider();
    private final Map<ComponentAPIKey, Object> _apis = new EnumMap<>(ComponentAPIKey.class);

    public static ComponentAPIProvider getComponentAPIProvider() {
        return INSTANCE;
    }

    public synchronized void register(ComponentAPIKey key, Object api) {
        _apis.put(key, api);
    }

    /** The API registered under key when it is of the given type, else null. */
    public synchronized <T> T get(ComponentAPIKey key, Class<T> type) {
        Object api = _apis.get(key);
        return type.isInstance(api) ? type.cast(api) : null;
    }
}
