// Stand-in for the management server SDK class oracle.sysman.emSDK.pagemodel.menu.EMMenuUtil (the server is not available here).
package oracle.sysman.emSDK.pagemodel.menu;

public class EMMenuUtil {

        private static final java.util.List<EMMenuProvider> PROVIDERS = new java.util.concurrent.CopyOnWriteArrayList<>();

    /**
     * The context menu of a target type, from the menu definitions of the server's target types (its
     * metadata), which are not here: no menu is defined for the type (null, the server's answer for such
     * a type; the pages then show an empty menu).
     */
    public static oracle.sysman.emSDK.pagemodel.menu.EMMenu getContextMenu(String str, String str2) {
        return null;
    }

    public static void registerEMMenuProvider(oracle.sysman.emSDK.pagemodel.menu.EMMenuProvider provider) {
        PROVIDERS.add(provider);
    }
}
