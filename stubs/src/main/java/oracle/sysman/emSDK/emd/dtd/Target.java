// Stand-in for the management server SDK class oracle.sysman.emSDK.emd.dtd.Target (the server is not available here).
package oracle.sysman.emSDK.emd.dtd;

/**
 * Holds a target's name and type, plus insertion-ordered properties and credentials keyed by
 * usage; getProperty returns a property only when it is a ValueObject, otherwise null.
 */
public class Target {
    public Target() {}
    public Target(String name, String type) { m_name = name; m_type = type; }
    private String m_name;
    private String m_type;
    private final java.util.Map<String, Object> m_properties = new java.util.LinkedHashMap<>();
    private final java.util.Map<String, Object> m_credentials = new java.util.LinkedHashMap<>();
    public String addCredential(String usage, Object credential) { m_credentials.put(usage, credential); return usage; }
    public java.util.List getCredentials() { return new java.util.ArrayList<>(m_credentials.values()); }
    public String getName() { return m_name; }
    public oracle.sysman.emSDK.core.job.procedure.configuration.ValueObject getProperty(String name) {
        Object v = m_properties.get(name);
        return v instanceof oracle.sysman.emSDK.core.job.procedure.configuration.ValueObject ? (oracle.sysman.emSDK.core.job.procedure.configuration.ValueObject) v : null;
    }
    public java.util.Set<String> getPropertyNames() { return m_properties.keySet(); }
    public String getTargetName() { return m_name; }
    public String getTargetType() { return m_type; }
    public String getType() { return m_type; }
    public void setName(String a0) { m_name = a0; }
    public void setProperty(String name, Object value) { m_properties.put(name, value); }
    public void setType(String a0) { m_type = a0; }
}
