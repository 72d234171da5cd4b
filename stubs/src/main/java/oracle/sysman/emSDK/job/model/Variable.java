// Stand-in for the management server SDK class oracle.sysman.emSDK.job.model.Variable (the server is not available here).
// GENERATED-sdkB: members are the ones the project calls; nothing here reaches a server.
package oracle.sysman.emSDK.job.model;

public class Variable {
    public Variable() {}
    public String getName() { return null; }
    public oracle.sysman.emSDK.emd.dtd.TargetInstance getType() { return null; }
    public String getValue() { return null; }
    public void lock() { }
    public void setValue(Object a0) { }
    public void unlock() { }
}
