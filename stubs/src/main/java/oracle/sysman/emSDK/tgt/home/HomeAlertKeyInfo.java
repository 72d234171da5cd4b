// Stand-in for the management server SDK class oracle.sysman.emSDK.tgt.home.HomeAlertKeyInfo (the server is not available here).
package oracle.sysman.emSDK.tgt.home;

public class HomeAlertKeyInfo {

    public HomeAlertKeyInfo(String str, String str2, Object value) {
    }
}
