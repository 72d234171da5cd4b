// Stand-in for the management server SDK class oracle.sysman.emSDK.swb.drivers.core.CorePackage (the server is not available here).
package oracle.sysman.emSDK.swb.drivers.core;

public class CorePackage {
    public CorePackage() {}
    public CorePackage(Object a0, oracle.sysman.emSDK.swb.drivers.core.IADRResult a1) {}
    /** Copies the files into the package; the id of the package's file entry. */
    public long copyInFiles(java.util.List files, boolean ignoreDuplicates) throws oracle.sysman.emSDK.swb.DiagException { return 0L; }
}
