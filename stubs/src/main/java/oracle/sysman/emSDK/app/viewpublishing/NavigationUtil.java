// Stand-in for the management server SDK class oracle.sysman.emSDK.app.viewpublishing.NavigationUtil (the server is not available here).
package oracle.sysman.emSDK.app.viewpublishing;

public class NavigationUtil {

    public static void redirectToPage(String str) {
    }
}
