// Stand-in for the management server SDK class oracle.sysman.emSDK.core.uifwk.view.region.RegionUtil (the server is not available here).
package oracle.sysman.emSDK.core.uifwk.view.region;

public class RegionUtil {

    public static void setRegionTitle(String str) {
    }
}
