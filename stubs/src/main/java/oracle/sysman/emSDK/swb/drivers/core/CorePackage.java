// Stand-in for the management server SDK class oracle.sysman.emSDK.swb.drivers.core.CorePackage (the server is not available here).
package oracle.sysman.emSDK.swb.drivers.core;

public class CorePackage {
    public CorePackage() {}
    public CorePackage(Object a0, oracle.sysman.emSDK.swb.drivers.core.IADRResult a1) {}
    /** Copies the files into the package, which the target host's agent keeps. */
    public long copyInFiles(java.util.List files, boolean ignoreDuplicates) throws oracle.sysman.emSDK.swb.DiagException { throw oracle.sysman.emSDK.swb.DiagException.agentUnavailable(); }
}
