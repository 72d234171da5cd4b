// Stand-in for the management server SDK class oracle.sysman.emInternalSDK.core.patch.PatchInfo (the server is not available here).
package oracle.sysman.emInternalSDK.core.patch;

public class PatchInfo {
    private final String patchID;
    private final String patchData;

    public PatchInfo(String patchID, String patchData) {
        this.patchID = patchID;
        this.patchData = patchData;
    }

    public String getPatchID() { return patchID; }
    public String getPatchData() { return patchData; }
}
