// Stand-in for the management server SDK class oracle.sysman.emSDK.emd.dtd.Target (the server is not available here).
package oracle.sysman.emSDK.emd.dtd;

public class Target {
    public Target() {}
    public Target(String a0, String a1) {}
    private String m_name;
    private String m_type;
    public String addCredential(String a0, Object a1) { return null; }
    public java.util.List getCredentials() { return null; }
    public String getName() { return null; }
    public oracle.sysman.emSDK.core.job.procedure.configuration.ValueObject getProperty(String a0) { return null; }
    public java.util.Set<String> getPropertyNames() { return null; }
    public String getTargetName() { return null; }
    public String getTargetType() { return null; }
    public String getType() { return null; }
    public void setName(String a0) { m_name = a0; }
    public void setProperty(String a0, Object a1) { }
    public void setType(String a0) { m_type = a0; }
}
