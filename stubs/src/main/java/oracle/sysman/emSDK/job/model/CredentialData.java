// Stand-in for the management server SDK class oracle.sysman.emSDK.job.model.CredentialData (the server is not available here).
package oracle.sysman.emSDK.job.model;

public class CredentialData {
    public CredentialData() {}
    public void addCredential(oracle.sysman.emSDK.job.dtd.Target a0, java.util.Map a1) { }
    public void addCredential(Object a0, String a1, oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference a2) { }
    public java.util.Map getTargetCredentials(Object a0) { return null; }
    public java.util.Set<oracle.sysman.emSDK.job.model.Target> getTargets() { return null; }
}
