// Stand-in for the management server SDK class oracle.sysman.emSDK.core.job.procedure.configuration.TargetList (the server is not available here).
package oracle.sysman.emSDK.core.job.procedure.configuration;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;

public class TargetList implements ValueObject {
    private final List<Target> values = new ArrayList<>();
    private final List<String> propertyNames;
    private final List<String> targetListPropertyNames;

    public TargetList() { this(new ArrayList<>()); }

    /** A list whose targets have the properties named, each starting with an empty value. */
    public TargetList(List<String> propertyNames) { this(propertyNames, new ArrayList<>()); }

    /** A list whose targets have the properties named, each starting empty: a value, or a target list for those of the second list. */
    public TargetList(List<String> propertyNames, List<String> targetListPropertyNames) {
        this.propertyNames = propertyNames;
        this.targetListPropertyNames = targetListPropertyNames;
    }

    public void add(Target target) { values.add(target); }

    public Target get(int index) { return values.get(index); }

    public void remove(int index) { values.remove(index); }

    public int size() { return values.size(); }

    public boolean contains(Object target) { return values.contains(target); }

    public List<Target> getValues() { return values; }

    /** A new target, not yet in the list. */
    public Target createTarget() {
        ListedTarget t = new ListedTarget();
        for (String propertyName : propertyNames) {
            t.setProperty(propertyName, targetListPropertyNames.contains(propertyName) ? new TargetList() : new ScalarValue());
        }
        return t;
    }

    public Target createTarget(String name, String type) {
        Target t = createTarget();
        t.setName(name);
        t.setType(type);
        return t;
    }

    public ValueType getValueType() { return ValueType.TARGET_LIST; }

    /** A target as the list holds it: name, type, properties and credentials as they are set. */
    private static class ListedTarget implements Target {
        private String name;
        private String type;
        private final Map<String, ValueObject> properties = new LinkedHashMap<>();
        private final Map<String, EMCredentialReference> credentials = new LinkedHashMap<>();

        public void addCredential(String usage, EMCredentialReference ref) { credentials.put(usage, ref); }
        public Map<String, EMCredentialReference> getCredentials() { return credentials; }
        public String getName() { return name; }
        public ValueObject getProperty(String propName) { return properties.get(propName); }
        public String getType() { return type; }
        public void setName(String name) { this.name = name; }
        public void setType(String type) { this.type = type; }
        public Set<String> getPropertyNames() { return new HashSet<>(properties.keySet()); }
        public void setProperty(String propName, ValueObject value) { properties.put(propName, value); }
    }
}
