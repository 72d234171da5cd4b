// Stand-in for the management server SDK class oracle.sysman.emInternalSDK.core.patch.common.PatchSearchCriteria (the server is not available here).
package oracle.sysman.emInternalSDK.core.patch.common;

public class PatchSearchCriteria {
    private final String patchID;
    private final String platformID;
    private final String languageID;

    public PatchSearchCriteria(String patchID, String platformID, String languageID) {
        this.patchID = patchID;
        this.platformID = platformID;
        this.languageID = languageID;
    }

    public String getPatchID() { return patchID; }
    public String getPlatformID() { return platformID; }
    public String getLanguageID() { return languageID; }
}
