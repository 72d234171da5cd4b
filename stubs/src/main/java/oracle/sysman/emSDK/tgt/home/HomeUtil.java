// Stand-in for the management server SDK class oracle.sysman.emSDK.tgt.home.HomeUtil (the server is not available here).
package oracle.sysman.emSDK.tgt.home;

public class HomeUtil {
    public static String getURL(oracle.sysman.emSDK.svlt.PageInfo pageInfo, String path, java.util.HashMap properties) { return null; }
}
