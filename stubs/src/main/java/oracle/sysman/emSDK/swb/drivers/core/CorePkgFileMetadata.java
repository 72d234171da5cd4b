// Stand-in for the management server SDK class oracle.sysman.emSDK.swb.drivers.core.CorePkgFileMetadata (the server is not available here).
package oracle.sysman.emSDK.swb.drivers.core;

public class CorePkgFileMetadata {
    public CorePkgFileMetadata() {}
    public CorePkgFileMetadata(oracle.sysman.emSDK.swb.drivers.core.IADRResult a0) {}
    public Long getFileId() { return null; }
    public Long getIncidentId() { return null; }
}
