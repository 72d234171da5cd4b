// Stand-in for the management server SDK class oracle.sysman.emSDK.model.util.EMObjectUtil (the server is not available here).
package oracle.sysman.emSDK.model.util;

public class EMObjectUtil {

    public static String getViewId() {
        return null;
    }

    public static Object getAllEMObjectInstancesForCurrentView() {
        return null;
    }

    public static Object getEMObject(String str) {
        return null;
    }

    public static Object getEMObjectInstancesForCurrentView() {
        return null;
    }

    public static oracle.sysman.emSDK.pagemodel.PageTemplateModel getPageTemplateModel() {
        return null;
    }
}
