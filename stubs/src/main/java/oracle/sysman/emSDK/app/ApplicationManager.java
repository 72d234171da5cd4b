// Stand-in for the management server SDK class oracle.sysman.emSDK.app.ApplicationManager (the server is not available here).
package oracle.sysman.emSDK.app;

public class ApplicationManager {

        private static final ApplicationManager INSTANCE = new ApplicationManager();

    private final oracle.sysman.emSDK.app.viewpublishing.TargetHomepageViewActivityManager viewActivityManager =
        new oracle.sysman.emSDK.app.viewpublishing.TargetHomepageViewActivityManager();

    /** The console application's one manager. */
    public static oracle.sysman.emSDK.app.ApplicationManager getInstance() {
        return INSTANCE;
    }

    public oracle.sysman.emSDK.app.viewpublishing.TargetHomepageViewActivityManager getTargetHomepageViewActivityManager() {
        return viewActivityManager;
    }

    public void registerEMObjectNamesForView(String str, String[] strings) {
    }
    public void registerCtxHdrCustomizer(String targetType, oracle.sysman.emSDK.model.ctxHeader.ContextHdrCustomizer customizer) { }
}
