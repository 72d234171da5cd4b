// Stand-in for the management server SDK class oracle.sysman.emSDK.nav.DynamicLink (the server is not available here).
package oracle.sysman.emSDK.nav;

/** A link whose destination its URL generator builds for the page it is shown on. */
public class DynamicLink extends oracle.sysman.emSDK.nav.Link {

    private final oracle.sysman.emSDK.intg.URLGenerator generator;

    public DynamicLink(oracle.sysman.emSDK.intg.URLGenerator uRLGenerator) {
        this.generator = uRLGenerator;
    }

    public oracle.sysman.emSDK.intg.URLGenerator getURLGenerator() {
        return generator;
    }
}
