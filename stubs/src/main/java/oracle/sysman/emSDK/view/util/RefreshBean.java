// Stand-in for the management server SDK class oracle.sysman.emSDK.view.util.RefreshBean (the server is not available here).
package oracle.sysman.emSDK.view.util;

public class RefreshBean {

    public static void refreshPage() {
    }

    public static void refreshPageData() {
    }
}
