// Stand-in for the management server SDK class oracle.sysman.emSDK.core.job.procedure.configuration.MapValue (the server is not available here).
package oracle.sysman.emSDK.core.job.procedure.configuration;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public class MapValue implements ValueObject {
    private final Map<String, ValueObject> properties = new LinkedHashMap<>();

    public MapValue() {}

    public void setProperty(String name, ValueObject value) { properties.put(name, value); }

    public ValueObject getProperty(String name) { return properties.get(name); }

    public Set<String> getPropertyNames() { return properties.keySet(); }

    public ValueType getValueType() { return ValueType.MAP; }
    public void setProperty(Object name, ValueObject value) { setProperty(String.valueOf(name), value); }
}
