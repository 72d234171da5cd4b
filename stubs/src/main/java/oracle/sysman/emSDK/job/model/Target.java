// Stand-in for the management server SDK class oracle.sysman.emSDK.job.model.Target (the server is not available here).
package oracle.sysman.emSDK.job.model;

public class Target {
    public Target() {}
    public Target(String name, String type) { m_name = name; m_type = type; }
    private String m_name;
    private String m_type;
    protected final java.util.Map<String, oracle.sysman.emSDK.core.job.procedure.configuration.ValueObject> m_properties = new java.util.LinkedHashMap<>();
    private final java.util.Map<String, oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference> m_credentials = new java.util.LinkedHashMap<>();
    public void addCredential(String usage, oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference credential) { m_credentials.put(usage, credential); }
    public java.util.List getCredentials() { return new java.util.ArrayList<>(m_credentials.values()); }
    public String getName() { return m_name; }
    public oracle.sysman.emSDK.core.job.procedure.configuration.ValueObject getProperty(String name) { return m_properties.get(name); }
    public String getType() { return m_type; }
    public void setName(String a0) { m_name = a0; }
    public void setType(String a0) { m_type = a0; }
}
