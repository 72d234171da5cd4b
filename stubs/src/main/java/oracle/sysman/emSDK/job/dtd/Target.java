// Stand-in for the management server SDK class oracle.sysman.emSDK.job.dtd.Target (the server is not available here).
package oracle.sysman.emSDK.job.dtd;

public class Target extends oracle.sysman.emSDK.job.model.Target {
    public Target() {}
    public Target(Object a0, String a1) {}
    public void setProperty(String a0, oracle.sysman.emSDK.core.job.procedure.configuration.ValueObject a1) { }
}
