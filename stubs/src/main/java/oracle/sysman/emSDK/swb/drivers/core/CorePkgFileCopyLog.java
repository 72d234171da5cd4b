// Stand-in for the management server SDK class oracle.sysman.emSDK.swb.drivers.core.CorePkgFileCopyLog (the server is not available here).
package oracle.sysman.emSDK.swb.drivers.core;

public class CorePkgFileCopyLog {
    public CorePkgFileCopyLog() {}
    public long getFileId() { return 0; }
    public void setIncidentId(Long a0) { }
}
