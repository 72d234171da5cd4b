// Stand-in for the management server SDK class oracle.sysman.emSDK.app.ApplicationManager (the server is not available here).
package oracle.sysman.emSDK.app;

public class ApplicationManager {

    public static oracle.sysman.emSDK.app.ApplicationManager getInstance() {
        return null;
    }

    public oracle.sysman.emSDK.app.viewpublishing.TargetHomepageViewActivityManager getTargetHomepageViewActivityManager() {
        return null;
    }

    public void registerEMObjectNamesForView(String str, String[] strings) {
    }
    public void registerCtxHdrCustomizer(String targetType, oracle.sysman.emSDK.model.ctxHeader.ContextHdrCustomizer customizer) { }
}
