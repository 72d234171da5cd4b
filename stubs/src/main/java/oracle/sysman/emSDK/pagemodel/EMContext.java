// Stand-in for the management server SDK class oracle.sysman.emSDK.pagemodel.EMContext (the server is not available here).
package oracle.sysman.emSDK.pagemodel;

public class EMContext {

    public static oracle.sysman.emSDK.pagemodel.EMContext getCurrentEMContext() {
        return null;
    }

    public oracle.sysman.emSDK.pagemodel.ContextObject getPageContext() {
        return null;
    }
}
