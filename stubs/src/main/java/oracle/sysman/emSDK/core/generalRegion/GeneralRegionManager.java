// Stand-in for the management server SDK class oracle.sysman.emSDK.core.generalRegion.GeneralRegionManager (the server is not available here).
package oracle.sysman.emSDK.core.generalRegion;

public class GeneralRegionManager {

    public static void setGeneralRegionClass(String str, String str2) {
    }
}
