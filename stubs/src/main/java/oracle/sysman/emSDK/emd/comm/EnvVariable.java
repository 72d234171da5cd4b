// Stand-in for the management server SDK class oracle.sysman.emSDK.emd.comm.EnvVariable (the server is not available here).
package oracle.sysman.emSDK.emd.comm;

public class EnvVariable {
    public EnvVariable() {}
    public EnvVariable(String a0, String a1) {}
    public EnvVariable(String a0, String a1, boolean a2) {}
    public String getName() { return null; }
    public oracle.sysman.emSDK.job.model.StructuredObject getValue() { return null; }
}
