// Stand-in for the UIX class oracle.cabo.ui.AttributeKey: an interned attribute name.
package oracle.cabo.ui;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class AttributeKey {

    private static final Map<String, AttributeKey> KEYS = new ConcurrentHashMap<>();

    private final String name;

    private AttributeKey(String name) { this.name = name; }

    public static AttributeKey getAttributeKey(String name) {
        return KEYS.computeIfAbsent(name, AttributeKey::new);
    }

    public String getAttributeName() { return name; }

    public String toString() { return name; }
}
