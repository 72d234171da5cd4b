// Stand-in for the management server SDK class oracle.sysman.emSDK.app.viewpublishing.TargetHomepageViewActivityManager (the server is not available here).
package oracle.sysman.emSDK.app.viewpublishing;

public class TargetHomepageViewActivityManager {

    public void registerViewActivityOutcome(String str, String str2) {
    }
}
