// Stand-in for the management server SDK class oracle.sysman.emInternalSDK.core.patch.common.PatchCompositeID (the server is not available here).
package oracle.sysman.emInternalSDK.core.patch.common;

public class PatchCompositeID {
    private final String patchID;
    private final String releaseID;
    private final String platformID;
    private final String languageID;

    public PatchCompositeID(String patchID, String releaseID, String platformID, String languageID) {
        this.patchID = patchID;
        this.releaseID = releaseID;
        this.platformID = platformID;
        this.languageID = languageID;
    }

    public String getPatchID() { return patchID; }
    public String getReleaseID() { return releaseID; }
    public String getPlatformID() { return platformID; }
    public String getLanguageID() { return languageID; }
}
