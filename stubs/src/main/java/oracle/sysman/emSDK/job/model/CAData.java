// Stand-in for the management server SDK class oracle.sysman.emSDK.job.model.CAData (the server is not available here).
package oracle.sysman.emSDK.job.model;

public class CAData {
    public CAData() {}
    public CAData(String a0, String a1, String a2, boolean a3, String a4, java.util.List a5) {}
    public void addJobCredentials(oracle.sysman.emSDK.job.model.CredentialData a0) { }
    public String getJobId() { return null; }
    public void setScopeEntityID(String a0) { }
    public void setScopeType(String a0) { }
    public void setTargetType(String a0) { }
}
