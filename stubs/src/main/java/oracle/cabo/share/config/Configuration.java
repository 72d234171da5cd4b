// Stand-in for the UIX class oracle.cabo.share.config.Configuration: named configuration properties.
package oracle.cabo.share.config;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class Configuration {

    public static final String ACCESSIBILITY_MODE = "accessibilityMode";

    private final Map<Object, Object> properties = new ConcurrentHashMap<>();

    public Configuration() { }

    public Object getProperty(Object key) { return properties.get(key); }

    public void putProperty(Object key, Object value) {
        if (value == null) properties.remove(key); else properties.put(key, value);
    }
}
