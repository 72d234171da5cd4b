// Stand-in for the management server SDK class oracle.sysman.emSDK.pagemodel.menu.EMMenuUtil (the server is not available here).
package oracle.sysman.emSDK.pagemodel.menu;

public class EMMenuUtil {

    public static oracle.sysman.emSDK.pagemodel.menu.EMMenu getContextMenu(String str, String str2) {
        return null;
    }
    public static void registerEMMenuProvider(oracle.sysman.emSDK.pagemodel.menu.EMMenuProvider provider) { }
}
