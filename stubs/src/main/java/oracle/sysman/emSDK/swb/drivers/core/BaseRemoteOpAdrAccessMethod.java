// Stand-in for the management server SDK class oracle.sysman.emSDK.swb.drivers.core.BaseRemoteOpAdrAccessMethod (the server is not available here).
package oracle.sysman.emSDK.swb.drivers.core;

public class BaseRemoteOpAdrAccessMethod {
    public BaseRemoteOpAdrAccessMethod() {}
    public oracle.sysman.emSDK.emd.dtd.TargetInstance getTargetInstance() { return new oracle.sysman.emSDK.emd.dtd.TargetInstance(); }
    public void setAdrBase(Object a0) { }
    public void setAdrHome(Object a0) { }
    public void setContext(oracle.sysman.emSDK.swb.DiagDriverContext a0) { }
    public void setOracleHome(Object a0) { }
    public void setProperty(String a0, Object a1) { }
}
