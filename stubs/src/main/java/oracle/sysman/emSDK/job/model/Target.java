// Stand-in for the management server SDK class oracle.sysman.emSDK.job.model.Target (the server is not available here).
package oracle.sysman.emSDK.job.model;

public class Target {
    public Target() {}
    public Target(String a0, String a1) {}
    private String m_name;
    private String m_type;
    public void addCredential(String a0, oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference a1) { }
    public java.util.List getCredentials() { return null; }
    public String getName() { return null; }
    public oracle.sysman.emSDK.core.job.procedure.configuration.ValueObject getProperty(String a0) { return null; }
    public String getType() { return null; }
    public void setName(String a0) { m_name = a0; }
    public void setType(String a0) { m_type = a0; }
}
