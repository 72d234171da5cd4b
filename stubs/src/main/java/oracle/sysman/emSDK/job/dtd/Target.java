// Stand-in for the management server SDK class oracle.sysman.emSDK.job.dtd.Target (the server is not available here).
// GENERATED-sdkB: members are the ones the project calls; nothing here reaches a server.
package oracle.sysman.emSDK.job.dtd;

public class Target extends oracle.sysman.emSDK.job.model.Target {
    public Target() {}
    public Target(Object a0, String a1) {}
    public void addCredential(String a0, oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference a1) { }
    public java.util.List getCredentials() { return null; }
    public String getName() { return null; }
    public Object getProperty(String a0) { return null; }
    public String getType() { return null; }
    public void setName(String a0) { }
    public void setProperty(String a0, oracle.sysman.emSDK.core.job.procedure.configuration.TargetList a1) { }
    public void setType(String a0) { }
}
