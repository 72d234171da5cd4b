// Stand-in for the management server SDK class oracle.sysman.emSDK.nav.DynamicLink (the server is not available here).
package oracle.sysman.emSDK.nav;

public class DynamicLink extends oracle.sysman.emSDK.nav.Link {

    public DynamicLink(oracle.sysman.emSDK.intg.URLGenerator uRLGenerator) {
    }

}
